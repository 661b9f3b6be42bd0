package app.timer

import android.os.Looper
import com.application.zomato.R
import com.application.zomato.newRestaurant.ServerTimeProvider
import com.application.zomato.nitro.home.timer.CountDownTimerView
import com.application.zomato.nitro.home.timer.TimerViewComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CountDownTimerTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun CountDownTimerLayout.shown() = listOf(R.id.hours, R.id.minutes, R.id.seconds)
        .joinToString(":") { findViewById<TimerViewComponent>(it)!!.text }

    @Test
    fun timerCountsDownOnServerTicksAndEndsOnce() {
        val provider = ServerTimeProvider.getInstance()
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val view = CountDownTimerView(activity)
        activity.setContentView(view)
        var finished = 0
        view.recommendedItemsScrollLiveData = object : CountDownTimerView.TimerFinishedListener {
            override fun onTimerFinished() { finished++ }
        }
        // 900 ms past the shown second: the device clock runs on until start() reads it.
        val target = provider.currentTime() + 3_725_900L
        view.start(target)
        assertEquals("01:02:05", view.timerLayout.shown())
        assertEquals(1, provider.countObservers())

        // The server clock moves on; its next tick reaches the view (the device clock runs on
        // meanwhile, so the target leaves the shown second almost a second of room).
        provider.setServerTime(target - 61_950L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals("00:01:01", view.timerLayout.shown())
        assertEquals(0, finished)

        // The clock passes the target: digits stop at zero and the view stops listening.
        provider.setServerTime(target + 500L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals("00:00:00", view.timerLayout.shown())
        assertEquals(1, finished)
        assertEquals(0, provider.countObservers())
    }

    @Test
    fun serverClockTicksWhileObservedAndLayoutKeepsHoursPastADay() {
        val provider = ServerTimeProvider.getInstance()
        provider.setServerTime(1_000_000L)
        val seen = mutableListOf<Long>()
        val observer = java.util.Observer { _, arg -> seen.add(arg as Long) }
        provider.addObserver(observer)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        provider.deleteObserver(observer)
        assertEquals(3, seen.size)

        val layout = CountDownTimerLayout(context)
        // The timer keeps its filled, bordered background.
        assertEquals(context.getColor(2131099821), (layout.background as android.graphics.drawable.GradientDrawable).color?.defaultColor)
        layout.setTime(90_000_000L)
        assertEquals("25:00:00", layout.shown())
    }
}
