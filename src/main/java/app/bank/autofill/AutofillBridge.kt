/*
 * Exposes two @JavascriptInterface methods that take boolean reports from page JavaScript, stores
 * each report in a public flag, and passes a matching event name with trackId to
 * p.trackPaymentEvent.
 */
package app.bank.autofill

import android.webkit.JavascriptInterface
import android.webkit.WebView
import f9.v.b.p
import payments.zomato.paymentkit.models.AutofillData

class AutofillBridge(
    val trackId: String,
    val autofillData: AutofillData,
    val webView: WebView,
) {
    /**
     * Every isACSPage call overwrites this, so a later false report clears it.
     */
    var acsPageReached = false
    var autofillSucceeded = false

    @JavascriptInterface
    fun isACSPage(isAcsPage: Boolean) {
        acsPageReached = isAcsPage
        if (isAcsPage) {
            // 28 marks the last three arguments as defaulted
            p.trackPaymentEvent("SDKBankPageAutofillReachedACSPage", trackId, null, null, null)
        }
    }

    @JavascriptInterface
    fun wasAutofillSuccessful(successful: Boolean) {
        if (successful) {
            // Once set, this stays true, because a failure report never clears it.
            autofillSucceeded = true
            p.trackPaymentEvent("SDKBankPageAutofillSuccess", trackId, null, null, null)
        } else {
            p.trackPaymentEvent("SDKBankPageAutofillFailure", trackId, null, null, null)
        }
    }

    companion object
}
