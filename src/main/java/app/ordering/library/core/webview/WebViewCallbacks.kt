package app.ordering.library.core.webview

import android.graphics.Bitmap
import android.webkit.WebView

/** What a web view reports to the screen that hosts it. */
interface WebViewCallbacks {
    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)

    fun onPageFinished(view: WebView?, url: String?)

    fun onLoadFailed()

    fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean

    fun onRetry()

    fun onScrollChanged(dx: Int, dy: Int)
}
