/*
 * Runnable that pushes one fixed time into a countdown view. Once the view reports finished, it
 * notifies recommendedItemsScrollLiveData and removes the view from ServerTimeProvider's
 * observers.
 */
package app.timer

import com.application.zomato.newRestaurant.ServerTimeProvider
import com.application.zomato.nitro.home.timer.CountDownTimerView

class TimerTickRunnable(
    private val timerView: CountDownTimerView,
    private val time: Long
) : Runnable {
    override fun run() {
        timerView.setCurrentTime(time)
        if (timerView.isFinished()) {
            timerView.targetTime.apply {
                timerView.recommendedItemsScrollLiveData?.onTimerFinished()
            }
            ServerTimeProvider.getInstance().deleteObserver(timerView)
        }
    }
}
