package f9.v.b

import android.os.Bundle
import payments.zomato.paymentkit.paymentmethodsv2.response.SectionDataItem
import payments.zomato.paymentkit.recyclerviewcomponents.expandablepayments.ExpandablePaymentOption
import paykit.core.sdk.api.ApiClient
import app.commons.utils.CoroutineUtils
import analytics.events.AnalyticsEventBuilder
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zomato.zimageloader.ZImageLoader
import kotlinx.coroutines.launch

/** Helpers that the payment screens call by short names. */
object p {
    /** Puts the value under the key; nothing when the value is null. */
    @JvmStatic
    fun <V> putIfNotNull(map: MutableMap<String, V>, key: String, value: V?) {
        if (value != null) map[key] = value
    }

    /** The amount text as a number; 0 for null or text that is not a number. */
    @JvmStatic
    fun parseAmount(amount: String?): Float = amount?.trim()?.toFloatOrNull() ?: 0f

    /** The activity that the context is, or wraps; null when there is none. */
    @JvmStatic
    fun findActivity(context: Context?): Activity? = CoroutineUtils.findActivity(context)

    /** Hides the soft keyboard from the activity's focused view. */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Sends a payment-flow tracking event with up to four values. */
    @JvmStatic
    fun trackPaymentEvent(eventName: String, var1: String? = null, var2: String? = null, var3: String? = null, var4: String? = null) {
        AnalyticsEventBuilder.builder().apply {
            this.eventName = eventName
            this.var1 = var1
            this.var2 = var2
            this.var3 = var3
            this.var4 = var4
        }.send()
    }

    /** The value's text; null stays null. */
    @JvmStatic
    fun toStringOrNull(value: Any?): String? = value?.toString()

    /** Loads the image at url into the view; no url leaves it empty. */
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?) = ZImageLoader.loadImage(imageView, null, url)

    /** Shows the text, or hides the view when there is none. */
    @JvmStatic
    fun setTextOrHide(textView: TextView, text: String?) {
        textView.text = text
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Puts back the payment kit's configuration (country, token, service type, source) that
     * [saveKitState] saved with a kit page, when the process was restarted and the page is recreated.
     */
    @JvmStatic
    fun restoreKitState(savedInstanceState: Bundle?, context: Context) {
        val state = savedInstanceState?.getBundle("payments_kit_state") ?: return
        if (ApiClient.accessToken == null) {
            ApiClient.countryId = state.getString("country_id")
            ApiClient.accessToken = state.getString("access_token")
            ApiClient.serviceType = state.getString("service_type")
            ApiClient.source = state.getString("source")
        }
    }

    /** Saves the payment kit's configuration with a kit page's state (see [restoreKitState]). */
    @JvmStatic
    fun saveKitState(outState: Bundle) {
        outState.putBundle("payments_kit_state", Bundle().apply {
            putString("country_id", ApiClient.countryId)
            putString("access_token", ApiClient.accessToken)
            putString("service_type", ApiClient.serviceType)
            putString("source", ApiClient.source)
        })
    }

    /**
     * The expandable row of a method that opens to link a wallet or add a UPI id ([action]): open
     * when its id is [expandedId], selected when it is [selectedId], waiting when it is [pendingId].
     */
    @JvmStatic
    fun expandableOption(method: SectionDataItem.PaymentMethodObject, action: String?, expandedId: String?, selectedId: String?, pendingId: String?) =
        method.id.toString().let { id ->
            ExpandablePaymentOption(method.id, method.displayText, action, id == expandedId, id == selectedId, id == pendingId)
        }

    /** Launches the block in the scope (a null context or start: the scope's own, at once); mask and marker are unused. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun launch(scope: kotlinx.coroutines.CoroutineScope, context: kotlin.coroutines.CoroutineContext?, start: kotlinx.coroutines.CoroutineStart?,
           block: Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?>, mask: Int, marker: Any?) =
        scope.launch(context ?: kotlin.coroutines.EmptyCoroutineContext, start ?: kotlinx.coroutines.CoroutineStart.DEFAULT,
            block as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
}
