package shared.app.book.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date text of the booking pages. */
public final class DateUtils {
    private DateUtils() {
    }

    /** The date in the given pattern ("" for no date). */
    public static String format(String pattern, Date date) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }
}
