/*
 * Reads JSON text through a moving index: nextValue skips white space, then reads a quoted string,
 * hands an array to JsonArray, or turns a bare token into true, false, null, a Long or a Double.
 * Reading past the end yields 0, which each loop here treats as a stop.
 */
package unnamed;

/**
 * reads JSON values from text
 */
public final class JsonReader {

    private String text;
    /**
     * place of the next character; it passes the end by one for each read there
     */
    private int index;

    public JsonReader(String text) {
        this.text = text;
    }

    private char next() {
        char c = index < text.length() ? text.charAt(index) : 0;
        index++;
        return c;
    }

    /**
     * one character back
     */
    public final void back() {
        index--;
    }

    /**
     * the next character that is not white space, 0 at the end
     */
    public final char nextClean() {
        char c;
        do {
            c = next();
        } while (c != 0 && c <= ' ');
        return c;
    }

    /**
     * a string, a JsonArray, true, false, null or a number
     */
    public final Object nextValue() throws JsonException {
        char c = nextClean();
        if (c == '"') {
            return nextString();
        }
        if (c == '[') {
            // The bracket is put back so the reader stands on it when JsonArray is built from this
            // reader.
            back();
            return new JsonArray(this);
        }

        StringBuffer sb = new StringBuffer();
        // The token stops at white space, a delimiter or the end, 0 being below a space; if the
        // first character already stops it, the empty token fails below as unexpected text.
        while (c > ' ' && ",:]}[{\"".indexOf(c) < 0) {
            sb.append(c);
            c = next();
        }
        back();
        String token = sb.toString();
        if (token.equals("true")) {
            return Boolean.TRUE;
        }
        if (token.equals("false")) {
            return Boolean.FALSE;
        }
        if (token.equals("null")) {
            return null;
        }
        try {
            // A dot, e or E sends the token to parseDouble, as 2.5 or 1e3, and also yes, which
            // then fails there; the rest, as -3, go to parseLong.
            if (token.indexOf('.') >= 0 || token.indexOf('e') >= 0 || token.indexOf('E') >= 0) {
                return new Double(Double.parseDouble(token));
            }
            return new Long(Long.parseLong(token));
        } catch (NumberFormatException e) {
            throw syntaxError("Unexpected text '" + token + "'");
        }
    }

    private String nextString() throws JsonException {
        StringBuffer sb = new StringBuffer();
        while (true) {
            char c = next();
            if (c == 0 || c == '\n' || c == '\r') {
                throw syntaxError("Unterminated string");
            }
            if (c == '"') {
                return sb.toString();
            }
            if (c == '\\') {
                c = next();
                int escape = JsonWriter.ESCAPES.indexOf(c);
                if (escape >= 0) {
                    c = JsonWriter.CONTROLS.charAt(escape);
                } else if (c == 'u') {
                    try {
                        // The four characters after u are read as hex, as 00e9 giving é; too few
                        // characters left or a non-hex digit makes an illegal escape.
                        c = (char) Integer.parseInt(text.substring(index, index + 4), 16);
                    } catch (Exception e) {
                        throw syntaxError("Illegal escape");
                    }
                    index += 4;
                } else if (c != '"' && c != '\\' && c != '/') {
                    throw syntaxError("Illegal escape");
                }
            }
            sb.append(c);
        }
    }

    /**
     * the message with the place it was met
     */
    public final JsonException syntaxError(String message) {
        return new JsonException(message + " at character " + index);
    }
}
