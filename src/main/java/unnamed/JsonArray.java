/*
 * Parses a bracketed list of values from a JsonReader into a Vector, turning empty slots into
 * null. toString writes the list back as comma-joined values through JsonWriter.valueToString.
 */
package unnamed;

import java.util.Vector;

/**
 * array
 */
public final class JsonArray {

    /**
     * elements of the array
     */
    private Vector items = new Vector();

    /**
     * creates an empty array
     */
    public JsonArray() {
    }

    /**
     * parses an array from the reader
     *
     * @throws JsonException
     */
    public JsonArray(JsonReader jsonReader) throws JsonException {
        this();
        // This first read consumes the opening character without checking it.
        jsonReader.nextClean();
        char c = jsonReader.nextClean();

        if (c == ']') {
            return;
        }
        jsonReader.back();

        while (true) {

            c = jsonReader.nextClean();

            // A comma where a value should be records a null, so [1,,2] holds 1, null, 2. The
            // comma is pushed back so the separator switch still sees it.
            if (c == ',') {
                jsonReader.back();
                items.addElement(null);
            } else {
                jsonReader.back();
                items.addElement(jsonReader.nextValue());
            }
            switch (jsonReader.nextClean()) {
                case ';':
                case ',':
                    // A comma or a semicolon separates values. One directly before ] ends the
                    // array without adding a null, so [1,] holds one element.
                    c = jsonReader.nextClean();
                    if (c == ']') {
                        return;
                    }
                    jsonReader.back();
                    break;
                case ']':
                    return;
                default:
                    throw jsonReader.syntaxError("Expected a ',' or ']'");
            }
        }
    }

    /**
     * combine string
     *
     * @param separator
     * @return joined
     * @throws JsonException
     */
    private String join(String separator)
            throws JsonException {
        int len = items.size();
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < len; ++i) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(JsonWriter.valueToString(items.elementAt(i)));
        }
        return sb.toString();
    }

    /**
     * string
     *
     * @return sb
     */
    public final String toString() {
        try {
            // If any element fails to serialise, the method returns null instead of throwing.
            return '[' + join(",") + ']';
        } catch (Exception e) {
            return null;
        }
    }
}
