package app.utils;

/** Keys and request codes that the ordering pages share. */
public final class OrderConstants {
    private OrderConstants() {
    }

    /** A page's deep link query ("a=1&b=2"), handed on in its extras. */
    public static final String KEY_QUERY_PARAMS = "query_params";
    /** A page opened for the user to pick a delivery address. */
    public static final int REQUEST_CODE_ADDRESS = 978;
}
