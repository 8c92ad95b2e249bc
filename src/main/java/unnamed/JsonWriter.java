package unnamed;

/**
 * writes values as JSON text
 */
public final class JsonWriter {

    /**
     * control characters with a short escape, and the letter that follows the backslash for each
     */
    static final String CONTROLS = "\b\t\n\f\r";
    static final String ESCAPES = "btnfr";

    /**
     * null, a quoted string, a number or boolean as its text, or a JsonArray
     *
     * @throws JsonException for any other value
     */
    public static String valueToString(Object value) throws JsonException {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return quote((String) value);
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof JsonArray) {
            return value.toString();
        }
        throw new JsonException("Not a JSON value: " + value);
    }

    private static String quote(String string) {
        StringBuffer sb = new StringBuffer("\"");
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            int escape = CONTROLS.indexOf(c);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (escape >= 0) {
                sb.append('\\').append(ESCAPES.charAt(escape));
            } else if (c < ' ') {
                String hex = Integer.toHexString(c);
                sb.append("\\u0000".substring(0, 6 - hex.length())).append(hex);
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
