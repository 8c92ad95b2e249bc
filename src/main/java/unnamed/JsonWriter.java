package unnamed;

/**
 * writes values as JSON text
 */
public final class JsonWriter {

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
            switch (c) {
                case '"':
                case '\\':
                    sb.append('\\').append(c);
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    if (c < ' ') {
                        String hex = Integer.toHexString(c);
                        sb.append("\\u0000".substring(0, 6 - hex.length())).append(hex);
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }
}
