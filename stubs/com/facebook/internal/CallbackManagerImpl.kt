// Stand-in for the Facebook SDK's callback manager (not served): the callbacks by request code.
package com.facebook.internal

import android.content.Intent
import com.facebook.CallbackManager

class CallbackManagerImpl : CallbackManager {
    /** This manager's callbacks by request code. */
    val a: MutableMap<Int, Callback> = HashMap()

    interface Callback {
        fun a(resultCode: Int, data: Intent?): Boolean
    }

    companion object {
        /** Callbacks registered for every manager, by request code. */
        val b: MutableMap<Int, Callback> = HashMap()
    }
}
