/*
 * A WebView with JavaScript on that adds its headers map to every loadUrl call made with a URL
 * alone, and forwards page-load events and scroll deltas to WebViewCallbacks objects. Load events
 * and link handling reach a delegate only after setWebViewDelegate; scroll deltas go to whichever
 * callback was set last.
 */
package com.library.zomato.ordering.webview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ordering.library.core.webview.WebViewCallbacks

/** A web view that sends its headers with every page it loads and reports loads and scrolls. */
class ZomatoWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    var headers: HashMap<String, String>? = HashMap()
    private var scrollCallback: WebViewCallbacks? = null

    init {
        settings.javaScriptEnabled = true
    }

    fun setOnScrollChangedCallback(callback: WebViewCallbacks?) {
        scrollCallback = callback
    }

    fun setWebViewDelegate(delegate: WebViewCallbacks) {
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) = delegate.onPageStarted(view, url, favicon)

            override fun onPageFinished(view: WebView?, url: String?) = delegate.onPageFinished(view, url)

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // A null request counts as the main frame; failures of sub-resources such as
                // images are not reported.
                if (request?.isForMainFrame != false) delegate.onLoadFailed()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) =
                delegate.shouldOverrideUrlLoading(view, request?.url?.toString())
        }
    }

    /**
     * A null headers map loads with no extra headers rather than failing.
     */
    override fun loadUrl(url: String) = super.loadUrl(url, headers ?: emptyMap<String, String>())

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Passes the change since the last position, e.g. a scroll from y 100 to 140 gives a
        // vertical delta of 40.
        scrollCallback?.onScrollChanged(l - oldl, t - oldt)
    }
}
