package app.base.common.tracing

import lib.common.utils.perf.TraceHelper

/** Timed traces of the app's steps (a menu's request and parse), kept by the shared TraceHelper. */
object TraceUtils {
    @JvmStatic
    fun startTrace(name: String) = TraceHelper.startTrace(name)

    @JvmStatic
    fun stopTrace(name: String, attributes: Map<String, String>) = TraceHelper.stopTrace(name, attributes)
}
