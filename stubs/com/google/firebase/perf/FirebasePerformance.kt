// Stand-in for Firebase Performance Monitoring (not served): no tracing service is reached from
// here; a stopped HTTP metric is written to the log.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.HttpMetric

class FirebasePerformance private constructor() {

    fun newHttpMetric(url: String, httpMethod: String) = HttpMetric(url, httpMethod)

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance() = instance
    }
}
