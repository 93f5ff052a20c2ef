package app.text;

public class TextHelper {

    /**
     * The value's toString form, or "" for null.
     */
    public static String asString(Object value) {
        return value == null ? "" : value.toString();
    }
}
