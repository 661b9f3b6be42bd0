/*
 * Hosts a web page inside a fragment, loading the URL from its arguments the first time the
 * fragment is shown and switching between the web view and a status overlay as the page starts,
 * finishes or fails. The web view reports page and scroll events back through the delegate and
 * callback interfaces this class implements. Links it navigates to are first offered to a parsing
 * handler before being handed to UrlOpener. hasError ties the page callbacks together:
 * onLoadFailed sets it, onPageStarted clears it, and onPageFinished reveals the page only while it
 * is still false. Scroll offsets are forwarded to the hosting activity when that activity
 * implements WebViewHost.
 */
package com.library.zomato.ordering.webview

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.foundation.content.ContentHelper
import lib.common.utils.helpers.ResourceUtils
import lib.common.utils.network.status.NetworkUtils
import app.common.ui.base.deeplink.DeeplinkListener
import app.common.ui.base.url.UrlOpener
import app.common.web.intent.WebIntentHelper
import lib.order.core.ordering.location.LocationStore
import app.ordering.library.core.tracking.PerfTracker
import app.ordering.library.core.webview.DefaultPaymentHandler
import app.ordering.library.core.webview.WebViewCallbacks
import app.ordering.library.core.webview.WebViewParsingHandler
import app.shared.overlay.helpers.OverlayDataFactory
import com.library.zomato.ordering.R
import com.zomato.ui.android.mvvm.viewmodel.fragment.LazyStubFragment
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.android.utils.ViewUtils

open class WebViewFragment : LazyStubFragment(), WebViewParsingHandler.Delegate, DeeplinkListener, WebViewCallbacks {

    /**
     * Set only in onAttach, and only when the attaching context implements WebViewHost; otherwise
     * scroll events are dropped.
     */
    private var listener: WebViewHost? = null
    private var contentHelper: ContentHelper? = null
    @JvmField
    protected var hasError: Boolean = false
    /**
     * Guards onFragmentShown so the URL loads once per view; onDestroyView resets it so a
     * recreated view loads again.
     */
    private var urlLoaded: Boolean = false
    protected var webView: ZomatoWebView? = null
    protected var container: ConstraintLayout? = null
    private var overlay: NitroOverlay<NitroOverlayData>? = null
    /**
     * Read from the "url" argument in onViewInflated, defaulting to an empty string when the key
     * is absent; stays null when there are no arguments at all.
     */
    private var url: String? = null

    override fun getLayoutResourceId(): Int = R.layout.fragment_base_web_view

    companion object

    /**
     * Lazy, so the handler is built on first use in shouldOverrideUrlLoading, with this fragment
     * as its delegate.
     */
    private val parsingHandler by lazy { WebViewParsingHandler(this) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is WebViewHost) {
            listener = context
        }
    }

    override fun onDestroy() {
        webView?.destroy()
        contentHelper?.release()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Clearing the flag together with the web view means the next onViewInflated and
        // onFragmentShown start a fresh load instead of skipping it.
        urlLoaded = false
        webView?.destroy()
        webView = null
        contentHelper?.release()
        contentHelper = null
        super.onDestroyView()
    }

    override fun onFragmentShown() {
        super.onFragmentShown()
        if (!urlLoaded) {
            loadUrl()
            urlLoaded = true
        }
    }

    override fun onPause() {
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
        ContentHelper.resume(activity)
    }

    override fun onViewInflated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView = view.findViewById(R.id.zomato_web_view)
        overlay = view.findViewById(R.id.nitro_overlay)
        // Tapping the overlay retries the load with the same URL and headers.
        overlay?.setOverlayClickInterface(object : NitroOverlay.OverlayClickInterface<NitroOverlayData> {
            override fun onOverlayClicked(data: NitroOverlayData?) {
                loadUrl()
            }
        })
        webView?.setOnScrollChangedCallback(this)
        resetOverlay()
        arguments?.let {
            url = it.getString("url", "")
        }
        webView?.setWebViewDelegate(this)
        container = view.findViewById(R.id.container_root)
        val fragmentActivity = activity
        val mContainer = container
        // ContentHelper is created only when the activity is present and valid and the root
        // container was found; otherwise attach below does nothing.
        if (fragmentActivity != null && mContainer != null && ViewUtils.isActivityValid(fragmentActivity)) {
            contentHelper = ContentHelper(fragmentActivity, mContainer)
        }
        contentHelper?.attach()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // If onLoadFailed ran after the last onPageStarted, the web view stays hidden and the
        // network overlay stays up.
        if (!hasError) {
            webView?.visibility = View.VISIBLE
            resetOverlay()
            // Posted to the container's queue, so the payment handler runs after this callback
            // returns rather than inside it.
            container?.post(DefaultPaymentHandler(this))
        }
    }

    fun resetOverlay() {
        val overlayData = OverlayDataFactory.createOverlayData(1, 0)
        overlay?.setItem(overlayData)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // Hides the page behind the loading overlay and clears any earlier error, so a retry from
        // the overlay can succeed.
        webView?.visibility = View.GONE
        showLoadingOverlay()
        hasError = false
    }

    override fun onLoadFailed() {
        hasError = true
        showNetworkOverlay()
    }

    override fun copyToClipboard(text: String) {
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip = ClipData.newPlainText("", text)
        clipboard?.setPrimaryClip(clip)
    }

    override fun shareText(message: String) {
        val email = Intent(Intent.ACTION_SEND)
        email.type = "text/plain"
        email.putExtra(Intent.EXTRA_TEXT, message)
        startActivity(Intent.createChooser(email, ResourceUtils.getString(R.string.share_via)))
    }

    override fun sendEmail(emailId: String?, subject: String?, body: String?, attachLogs: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailId))
        intent.putExtra(Intent.EXTRA_TEXT, body)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_CC, attachLogs)
        intent.type = "message/rfc822"
        startActivity(intent)
    }

    override fun closeHost() {
        activity?.finish()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null) {
            // The parsing handler gets first refusal; unhandled URLs that PerfTracker does not
            // trace go to UrlOpener and are reported as handled, while traced ones return false so
            // the web view loads them itself.
            var processed = parsingHandler.handleUrl(url)
            if (!processed && !PerfTracker.isTraced(url)) {
                // Just try to open the link.
                UrlOpener.open(url, activity, null)
                processed = true
            }
            return processed
        }
        // A null URL is never intercepted.
        return false
    }

    override fun onRetry() {}

    fun loadUrlWithHeaders(url: String?) {
        // The header map is read from the web view, given the current place id under "X-DSZ-Id"
        // when one exists, and written back; with no web view the map is null and nothing is
        // added.
        val headers = webView?.headers
        LocationStore.locationPromptManager.currentPlace?.placeId?.let { placeId ->
            headers?.put("X-DSZ-Id", placeId)
        }
        webView?.headers = headers
        // Headers are updated even when url is null, but no load starts.
        if (url != null) {
            webView?.loadUrl(url)
        }
    }

    fun loadUrl() {
        loadUrlWithHeaders(url)
    }

    override fun loadPage(url: String?) {
        loadUrlWithHeaders(url)
    }

    fun showNetworkOverlay() {
        val overlayData = OverlayDataFactory.createOverlayData(1, 1).apply {
            // ncvType records whether a network connection is available: 1 when it is, 0 when it
            // is not.
            val networkType = if (NetworkUtils.isNetworkAvailable(context)) {
                1
            } else {
                0
            }
            ncvType = networkType
        }
        overlay?.setItem(overlayData)
    }

    fun showLoadingOverlay() {
        // Built directly rather than through OverlayDataFactory; shown from onPageStarted until
        // onPageFinished resets the overlay or onLoadFailed replaces it.
        val overlayData = NitroOverlayData().apply {
            overlayType = 2
            sizeType = 1
            progressBarType = 1
        }
        overlay?.setItem(overlayData)
    }

    override fun fireDeeplink(deeplink: String?) {
        // Ignored when the fragment is not attached to a context.
        context?.let {
            WebIntentHelper.openUrl(it, deeplink, null)
        }
    }

    override fun onScrollChanged(dx: Int, dy: Int) {
        listener?.onScrolled(dx, dy)
    }

    /**
     * Implemented by the hosting activity so onAttach can pick it up as the receiver of scroll
     * offsets.
     */
    interface WebViewHost {
        fun onClose()
        fun onScrolled(dx: Int, dy: Int)
    }
}
