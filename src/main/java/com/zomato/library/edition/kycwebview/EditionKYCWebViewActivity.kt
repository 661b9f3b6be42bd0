/*
 * Shows a web page in the activity and watches the navigations the page starts. A navigation that
 * matches the listened prefix ends the screen with a result; every other one loads in place.
 */
package com.zomato.library.edition.kycwebview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.zomato.library.edition.R
import common.platform.ui.base.activity.BaseActivity

/**
 * The KYC provider's page: loads "checkout_url" under the "title"; when the page goes to an
 * address starting with "listen_url", the page is done: RESULT_OK with that address ("url").
 */
class EditionKYCWebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edition_kyc_web_view)
        findViewById<TextView>(R.id.tv_edition_kyc_web_view_title).text = intent.getStringExtra("title")
        findViewById<TextView>(R.id.iftv_edition_kyc_web_view_back).setOnClickListener { finish() }
        // If this is null or empty, no navigation ever ends the screen, and the user can leave
        // only by going back.
        val listenUrl = intent.getStringExtra("listen_url")
        val webView = findViewById<WebView>(R.id.wv_edition_kyc)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                // Returning false lets the WebView load the address itself. Only the start of the
                // address is compared, so the prefix followed by a query still matches.
                if (listenUrl.isNullOrEmpty() || !url.startsWith(listenUrl)) return false
                // The result is set before finish() so the caller receives it, and returning true
                // keeps the listened address from loading.
                setResult(Activity.RESULT_OK, Intent().putExtra("url", url))
                finish()
                return true
            }
        }
        // With no checkout address the screen closes at once and keeps the default canceled
        // result.
        intent.getStringExtra("checkout_url")?.let { webView.loadUrl(it) } ?: finish()
    }
}
