/*
 * Builds a Handler whose messages run on the given looper.
 */
package core.lib.utils.threading

import android.os.Handler
import android.os.Looper

object HandlerUtils {
    @JvmStatic
    fun createHandler(looper: Looper): Handler = Handler(looper)
}
