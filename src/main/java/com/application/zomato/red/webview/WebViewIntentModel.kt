package com.application.zomato.red.webview

/** A web page to open in the app's web view. */
class WebViewIntentModel(val url: String?, val title: String? = null)
