package com.application.zomato.tabbed.location

/** The home screen's location header. */
class ConsumerLocationFragment {
    /** The host that detects and changes the location for it. */
    interface LocationInteraction
}
