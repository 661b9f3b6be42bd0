package app.base.tracking.jumbo.events;

import java.util.Arrays;

/** Builds a tracking event of the upload flows: its name (or action) and up to three labels. */
public final class AnalyticsEventBuilder {
    private AnalyticsEventBuilder() {
    }

    public static AnalyticsEvent newBuilder() {
        return new AnalyticsEvent();
    }

    public static final class AnalyticsEvent {
        public String eventName;
        public String action;
        public String label;
        public String secondaryLabel;
        public String extraLabel;

        /** The event to send: named by its name, else by its action. */
        public lib.order.core.analytics.events.AnalyticsEventBuilder.Event build() {
            return new lib.order.core.analytics.events.AnalyticsEventBuilder.Event(eventName != null ? eventName : action, action,
                    Arrays.asList(label, secondaryLabel, extraLabel));
        }
    }
}
