package lib.common.utils.perf

import android.os.SystemClock
import android.util.Log

/** Performance traces of the app by name: a stop logs the time since the start. */
object TraceHelper {
    private val starts = HashMap<String, Long>()

    @JvmStatic
    fun startTrace(name: String) {
        starts[name] = SystemClock.elapsedRealtime()
    }

    /** Logs the trace's time and attributes; nothing for a trace that was not started. */
    @JvmStatic
    @JvmOverloads
    fun stopTrace(name: String, attributes: Map<String, String> = emptyMap()) {
        val start = starts.remove(name) ?: return
        Log.d("TraceHelper", "$name ${SystemClock.elapsedRealtime() - start} ms" + attributes.entries.joinToString("") { " ${it.key}=${it.value}" })
    }
}
