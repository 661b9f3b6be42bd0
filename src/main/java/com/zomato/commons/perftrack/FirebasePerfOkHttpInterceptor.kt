/*
 * Records every OkHttp call three ways. Each call gets a Firebase Performance HTTP metric. A
 * NetworkEvent with device, app and timing details goes to the analytics handler unless the host
 * matches the media host. A failure event carries the message parsed from the JSON error body and
 * is sent for unsuccessful or body-less responses. The response is returned unchanged, and
 * exceptions while building the failure event are logged, not thrown.
 */
package com.zomato.commons.perftrack

import android.os.Build
import android.telephony.TelephonyManager
import android.content.Context
import app.core.common.CoreKit
import app.core.common.CoreKitMainAppCommunicator
import lib.order.core.analytics.Analytics
import app.library.analytics.tracker.NetworkEventRunnable
import app.library.analytics.tracker.events.AnalyticsEventBuilder
import app.library.analytics.tracker.events.NetworkEvent
import app.network.api.HttpManager
import lib.common.utils.network.status.NetworkUtils
import com.google.firebase.perf.FirebasePerformance
import com.zomato.commons.logging.ZCrashLogger
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.nio.charset.Charset
import org.json.JSONObject

class FirebasePerfOkHttpInterceptor : Interceptor {

    /**
     * Attribute and event names shared by the metric and failure event; MESSAGE is the JSON key
     * read from error bodies.
     */
    private companion object {
        private val API_FAILURE = "AppAPIFailure"
        private val TLS_VERSION = "TLSVersion"
        private val CONTENT_ENCODING = "ContentEncoding"
        private val PROTOCOL = "Protocol"
        private val MESSAGE = "message"
    }

    class ApiBodyParsingException(detailMessage: String?, throwable: Throwable?) : Exception(detailMessage, throwable)

    private val firebasePerformance = FirebasePerformance.getInstance()

    /**
     * Returns the message field of a JSON error body, or an empty string when the body can't be
     * read, is empty, isn't a JSON object or has no message. It requests the whole body into the
     * source's buffer and reads a clone, so the bytes stay buffered for later readers of the
     * response. Read failures are logged and treated as empty; JSON failures are logged with the
     * URL.
     */
    fun parseErrorMessage(url: String, response: Response): String {
        var errorMessage = ""
        try {
            var errorBody = ""
            errorBody = try {
                val responseBody = response.body
                val source = responseBody!!.source()
                source.request(Long.MAX_VALUE) // Buffer the entire body.
                val buffer = source.buffer().clone()
                // The default platform charset is used whatever charset the Content-Type names.
                var charset: Charset = Charset.defaultCharset()
                buffer.readString(charset)
            } catch (e: Exception) {
                ZCrashLogger.logException(e)
                ""
            }
            if (errorBody.isNotEmpty()) {
                errorMessage = JSONObject(errorBody).optString(MESSAGE)
            }
        } catch (e: Exception) {
            ZCrashLogger.logException(ApiBodyParsingException("${e.message}for url$url", e.cause))
        }
        return errorMessage
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        val method = request.method
        // The metric starts before proceed and stops after the response headers are read, so it
        // spans the rest of the chain.
        var httpMetric = firebasePerformance.newHttpMetric(url, method)
        httpMetric.start()

        val requestSize = request.body?.contentLength() ?: 0L
        httpMetric.setRequestPayloadSize(requestSize)

        val start = System.currentTimeMillis()
        val response = chain.proceed(request)

        val statusCode = response.code
        httpMetric.setHttpResponseCode(statusCode)
        httpMetric.setResponseContentType(response.header("Content-Type"))
        val responseSize = response.body?.contentLength() ?: 0L
        httpMetric.setResponsePayloadSize(responseSize)
        var tlsVersion = response.handshake?.tlsVersion?.name ?: ""
        httpMetric.putAttribute(TLS_VERSION, tlsVersion)
        var contentEncoding = response.header("Content-Encoding") ?: ""
        httpMetric.putAttribute(CONTENT_ENCODING, contentEncoding)
        var protocol = chain.connection()?.protocol()?.name ?: ""
        httpMetric.putAttribute(PROTOCOL, protocol)
        httpMetric.stop()

        val host = request.url.host
        // A substring match on the host, so any host containing this text, subdomains included,
        // gets no NetworkEvent.
        if (!host.contains("media-host.example")) {
            var event = NetworkEvent.Builder().apply {
                this.componentName = (CoreKit.getInstance().context as CoreKitMainAppCommunicator).componentName
                this.clientId = HttpManager.getClientId()
                this.version = HttpManager.getVersionString()
                this.osVersion = Build.VERSION.SDK_INT.toString()
                this.deviceName = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL
                this.countryId = (CoreKit.getInstance().context as CoreKitMainAppCommunicator).countryId
                this.method = request.method
                this.requestSize = request.body?.contentLength() ?: 0L
                this.contentType = request.header("Content-Type") ?: ""
                this.contentEncoding = request.header("Content-Encoding") ?: ""
                this.acceptEncoding = request.header("Accept-Encoding") ?: ""
                this.protocol = chain.connection()?.protocol()?.name ?: ""
                this.statusCode = response.code
                // Counts from just before proceed to this point, so it includes the metric
                // bookkeeping above.
                this.latencyMs = System.currentTimeMillis() - start
                this.responseContentType = response.header("Content-Type") ?: ""
                this.responseContentEncoding = response.header("Content-Encoding") ?: ""
                this.responseAcceptEncoding = response.header("Accept-Encoding") ?: ""
                this.responseSize = response.body?.contentLength() ?: 0L
                this.tlsVersion = response.handshake?.tlsVersion?.name ?: ""
                this.networkType = NetworkUtils.getNetworkType(CoreKit.getInstance().context)
                // From Android R upward, the literal "UNKNOWN " (with a trailing space) is sent
                // instead of the TelephonyManager operator.
                this.operator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) "UNKNOWN " else (CoreKit.getInstance().context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperator
            }.createNetworkEvent()

            // Posting with zero delay runs the dispatch on the analytics handler's thread rather
            // than inline.
            Analytics.dispatcher.handler.postDelayed(NetworkEventRunnable(event, request.url.toString()), 0L)
        }

        try {
            // isSuccessful is false outside 200–299, so a 404 or a 304 both produce a failure
            // event.
            if (!response.isSuccessful || response.body == null) {

                val failureEvent = AnalyticsEventBuilder.create().apply {
                    this.name = API_FAILURE
                    this.url = response.request.url.toString()
                    this.statusCode = response.code.toString()
                    this.errorMessage = parseErrorMessage(this.url ?: "", response)
                }.build()
                Analytics.track(failureEvent, "")
            }
        } catch (e: Exception) {
            ZCrashLogger.logException(e)
        }
        // The same response object goes back to the caller whether or not tracking succeeded.
        return response
    }
}
