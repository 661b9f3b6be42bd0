/*
 * Turns a payment request into a flat JSON string. A context-based dispatcher produces a string
 * map of settings whose entries are written into one JSONObject, followed by the optional file
 * map. A key present in both maps ends up with the file map's value, because put replaces the
 * earlier entry.
 */
package app.payment.flow

import android.content.Context
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import payment.method.dispatch.ApplicationContextPaymentDispatcher
import payment.kit.flow.method.handlers.PaymentInformationHandler as PaymentJsonProvider
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest

class PaymentJsonBuilder : PaymentJsonProvider {

    override fun buildPaymentJson(
        context: Context,
        paymentRequest: PaymentRequest,
        paymentInstrument: PaymentInstrument,
        fileMap: HashMap<String, String>?
    ): String {
        val settings = ApplicationContextPaymentDispatcher(
            context, paymentRequest, paymentInstrument
        ).dispatch() as HashMap<String, String>

        val data = JSONObject()
        putPayloadEntries(data, settings)
        if (fileMap != null) putPayloadEntries(data, fileMap)

        return data.toString()
    }

    // Values holding JSON objects or arrays are embedded as JSON, all others as plain strings.
    fun putPayloadEntries(data: JSONObject, map: HashMap<String, String>) {
        for ((key, value) in map) {
            // A value counts as structured when it parses as a JSONObject or, failing that, as a
            // JSONArray; {"a":1} and [1,2] become nested values, while 123 or abc fail both parses
            // and stay strings.
            val isObject = try {
                JSONObject(value)
                true
            } catch (exception: JSONException) {
                try {
                    JSONArray(value)
                    true
                } catch (exception: JSONException) {
                    false
                }
            }

            if (isObject) {
                // Parsing again with JSONTokener yields the JSONObject or JSONArray itself, so the
                // stored value is nested JSON rather than quoted text.
                data.put(key, JSONTokener(value).nextValue())
            } else {
                data.put(key, value)
            }
        }
    }
}
