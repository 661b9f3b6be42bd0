package com.application.zomato.newRestaurant

import android.os.Handler
import android.os.Looper
import java.util.Observable

/**
 * The server's clock: the device clock plus the offset last learnt from the server. While it has
 * observers it tells them the server time once a second.
 */
class ServerTimeProvider private constructor() : Observable() {
    private var offset = 0L
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            if (countObservers() == 0) return
            setChanged()
            notifyObservers(currentTime())
            handler.postDelayed(this, 1000L)
        }
    }

    fun setServerTime(serverTimeMillis: Long) {
        offset = serverTimeMillis - System.currentTimeMillis()
    }

    fun currentTime(): Long = System.currentTimeMillis() + offset

    @Synchronized
    override fun addObserver(o: java.util.Observer?) {
        val wasIdle = countObservers() == 0
        super.addObserver(o)
        if (wasIdle) {
            handler.removeCallbacks(tick)
            handler.post(tick)
        }
    }

    companion object {
        private val shared by lazy { ServerTimeProvider() }

        @JvmStatic
        fun getInstance(): ServerTimeProvider = shared
    }
}
