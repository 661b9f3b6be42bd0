package app.consumer.main.upload

import analytics.events.AnalyticsEventBuilder

/** Reports a failed review upload: when it started (s) and the exception that stopped an attempt, if any. */
class ReviewUploadTracker {
    @JvmField var startTime = 0L
    @JvmField var exceptionClass: String? = null
    @JvmField var stackTrace: String? = null

    fun send() {
        AnalyticsEventBuilder.builder().apply {
            eventName = "review_upload_failed"
            var1 = startTime.toString()
            var2 = exceptionClass
            var3 = stackTrace?.lineSequence()?.firstOrNull()
        }.send()
    }
}
