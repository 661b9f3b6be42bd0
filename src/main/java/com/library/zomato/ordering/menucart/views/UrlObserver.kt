/*
 * Opens each non-null URL as a deeplink through WebIntentHelper. A null URL, or a fragment with no
 * context, is skipped.
 */
package com.library.zomato.ordering.menucart.views

import app.common.web.intent.WebIntentHelper as DeeplinkHandler

class UrlObserver(private val fragment: MenuFragment):(String?)->Unit {
    override fun invoke(url: String?) {
        fragment.context?.apply {
            if (url != null) {
                DeeplinkHandler.openDeeplink(this, url, null)
            }
        }
    }
}
