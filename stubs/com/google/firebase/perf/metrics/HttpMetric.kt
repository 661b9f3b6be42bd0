// Stand-in for Firebase Performance Monitoring's HTTP metric (not served): it times the call and
// writes what it was given to the log when stopped.
package com.google.firebase.perf.metrics

import android.util.Log

class HttpMetric(private val url: String, private val httpMethod: String) {
    private val values = LinkedHashMap<String, Any?>()
    private var start = 0L

    fun start() {
        start = System.currentTimeMillis()
    }

    fun setRequestPayloadSize(bytes: Long) = values.put("request_size", bytes).let { }
    fun setHttpResponseCode(code: Int) = values.put("code", code).let { }
    fun setResponseContentType(type: String?) = values.put("content_type", type).let { }
    fun setResponsePayloadSize(bytes: Long) = values.put("response_size", bytes).let { }
    fun putAttribute(name: String, value: String) = values.put(name, value).let { }

    fun stop() {
        Log.d("FirebasePerf", "$httpMethod $url ${System.currentTimeMillis() - start} ms $values")
    }
}
