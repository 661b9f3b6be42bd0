package com.application.zomato.nitro.home.timer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.timer.CountDownTimerLayout
import app.timer.TimerTickRunnable
import com.application.zomato.newRestaurant.ServerTimeProvider
import java.util.Observable
import java.util.Observer

/**
 * Counts down to targetTime (server time, ms) on a CountDownTimerLayout. Each tick of
 * ServerTimeProvider posts a TimerTickRunnable, which shows the time left and, at the end, tells
 * the listener and stops listening to the clock.
 */
class CountDownTimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Observer {

    /** Told once when the countdown reaches its target. */
    interface TimerFinishedListener {
        fun onTimerFinished()
    }

    val timerLayout = CountDownTimerLayout(context).also { addView(it) }
    var targetTime: Long = 0L
    var recommendedItemsScrollLiveData: TimerFinishedListener? = null
    private var currentTime: Long = 0L

    /** Starts counting down to targetTime on the server clock. */
    fun start(targetTime: Long) {
        this.targetTime = targetTime
        setCurrentTime(ServerTimeProvider.getInstance().currentTime())
        ServerTimeProvider.getInstance().addObserver(this)
    }

    fun setCurrentTime(time: Long) {
        currentTime = time
        timerLayout.setTime(targetTime - time)
    }

    fun isFinished(): Boolean = currentTime >= targetTime

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (targetTime != 0L && !isFinished()) ServerTimeProvider.getInstance().addObserver(this)
    }

    override fun onDetachedFromWindow() {
        ServerTimeProvider.getInstance().deleteObserver(this)
        super.onDetachedFromWindow()
    }

    override fun update(o: Observable?, arg: Any?) {
        (arg as? Long)?.let { post(TimerTickRunnable(this, it)) }
    }
}
