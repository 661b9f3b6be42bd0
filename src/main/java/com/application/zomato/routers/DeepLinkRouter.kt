package com.application.zomato.routers

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.common.web.intent.WebIntentHelper

/** Opens the screen of this app that handles the deep link of extra "uri" (the other extras go with it), then closes. */
class DeepLinkRouter : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = Bundle(intent.extras ?: Bundle())
        val uri = extras.getString("uri")
        extras.remove("uri")
        WebIntentHelper.openDeeplink(this, uri, extras)
        finish()
    }
}
