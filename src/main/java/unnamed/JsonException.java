package unnamed;

/**
 * error met while reading or writing JSON
 */
public final class JsonException extends Exception {

    /**
     * Checked, so callers must handle malformed text and values that are not JSON.
     */
    public JsonException(String message) {
        super(message);
    }
}
