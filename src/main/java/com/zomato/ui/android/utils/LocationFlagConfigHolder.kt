package com.zomato.ui.android.utils

/** The location header's look, as the app's settings give it (0: the plain header). */
object LocationFlagConfigHolder {
    @JvmStatic
    var locationHeaderType: Int = 0

    /** The flags of the location snippet over a location container page. */
    @JvmStatic
    var containerLocationSnippetFlags: Int = 0
}
