package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class JsonArrayTest {

    private static String readAndWrite(String text) throws JsonException {
        return new JsonArray(new JsonReader(text)).toString();
    }

    @Test
    public void readsAnArrayAndWritesItBack() throws Exception {
        assertEquals("[1,\"a\\\"b\",[true,null],2.5]", readAndWrite("[1, \"a\\\"b\", [true, null], 2.5,]"));
        assertEquals("[null,1]", readAndWrite("[,1]"));
        assertEquals("[]", readAndWrite(" [ ] "));
        assertEquals("[\"\\t\\u0001\u00e9/\",false,-3]", readAndWrite("[\"\\t\\u0001\\u00e9\\/\"; false, -3]"));
    }

    @Test
    public void brokenArraysThrow() {
        for (String text : new String[] {"[1,2", "[1}", "[", "[{}]", "[\"a]", "[yes]", "[\"\\q\"]"}) {
            try {
                readAndWrite(text);
                fail(text);
            } catch (JsonException expected) {
            }
        }
    }
}
