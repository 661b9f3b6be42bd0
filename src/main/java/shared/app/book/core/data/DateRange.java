package shared.app.book.core.data;

import java.util.Date;

/** A day on the booking page and the party sizes it takes. */
public class DateRange {
    public final Date date;
    public final int minPartySize;
    public final int maxPartySize;

    public DateRange(Date date, int minPartySize, int maxPartySize) {
        this.date = date;
        this.minPartySize = minPartySize;
        this.maxPartySize = maxPartySize;
    }
}
