package app.ordering.library.core.webview

import android.net.Uri
import app.common.ui.base.deeplink.DeeplinkListener

/**
 * Reads the URLs a page navigates to. Web URLs are left to the caller; any other URL is the app's:
 * copy, share, email, close and load ask the host for that, anything else is a deep link to route.
 */
class WebViewParsingHandler(private val delegate: Delegate) {

    /** True when the URL was handled here and must not be loaded. */
    fun handleUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        if (uri.scheme in webSchemes) return false
        when (uri.host) {
            "copy" -> delegate.copyToClipboard(uri.getQueryParameter("text") ?: "")
            "share" -> delegate.shareText(uri.getQueryParameter("message") ?: "")
            "email" -> delegate.sendEmail(uri.getQueryParameter("email"), uri.getQueryParameter("subject"), uri.getQueryParameter("body"), uri.getQueryParameter("attach_logs"))
            "close" -> delegate.closeHost()
            "load" -> delegate.loadPage(uri.getQueryParameter("url"))
            else -> delegate.fireDeeplink(url)
        }
        return true
    }

    interface Delegate : DeeplinkListener {
        fun copyToClipboard(text: String)

        fun shareText(message: String)

        fun sendEmail(emailId: String?, subject: String?, body: String?, attachLogs: String?)

        fun closeHost()

        fun loadPage(url: String?)
    }

    private companion object {
        val webSchemes = setOf("http", "https", "about", "data", "file", "javascript")
    }
}
