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

    @JvmStatic
    fun stopTrace(name: String) {
        val start = starts.remove(name) ?: return
        Log.d("TraceHelper", "$name ${SystemClock.elapsedRealtime() - start} ms")
    }
}
