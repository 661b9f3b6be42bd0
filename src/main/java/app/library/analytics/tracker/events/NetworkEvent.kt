/*
 * Gathers one API call's app, device, request and response details in a mutable Builder and
 * freezes them into a map with snake_case keys. The private constructor means an event only comes
 * from createNetworkEvent. NetworkEventRunnable adds the URL to fields and logs the result.
 */
package app.library.analytics.tracker.events

/** One API call as the analytics see it: the app, the device, the request and its answer. */
class NetworkEvent private constructor(val fields: Map<String, Any>) {

    /**
     * Every field starts at an empty string or zero, so unset values are still sent rather than
     * left out.
     */
    class Builder {
        var componentName: String = ""
        var clientId: String = ""
        var version: String = ""
        var osVersion: String = ""
        var deviceName: String = ""
        var countryId: Int = 0
        var method: String = ""
        var requestSize: Long = 0
        var contentType: String = ""
        var contentEncoding: String = ""
        var acceptEncoding: String = ""
        var protocol: String = ""
        var statusCode: Int = 0
        var latencyMs: Long = 0
        var responseContentType: String = ""
        var responseContentEncoding: String = ""
        var responseAcceptEncoding: String = ""
        var responseSize: Long = 0
        var tlsVersion: String = ""
        var networkType: String = ""
        var operator: String = ""

        /**
         * The linked map keeps keys in the order written here, from component_name first to
         * operator last.
         */
        fun createNetworkEvent() = NetworkEvent(linkedMapOf(
            "component_name" to componentName, "client_id" to clientId, "version" to version,
            "os_version" to osVersion, "device_name" to deviceName, "country_id" to countryId,
            "method" to method, "request_size" to requestSize, "content_type" to contentType,
            "content_encoding" to contentEncoding, "accept_encoding" to acceptEncoding, "protocol" to protocol,
            "status_code" to statusCode, "latency_ms" to latencyMs, "response_content_type" to responseContentType,
            "response_content_encoding" to responseContentEncoding, "response_accept_encoding" to responseAcceptEncoding,
            "response_size" to responseSize, "tls_version" to tlsVersion, "network_type" to networkType,
            "operator" to operator
        ))
    }
}
