/*
 * Tells a quick tap from a longer press. A touch-down stamps the time into a shared reference, and
 * a touch-up within 200 ms of that stamp fires the holder's click tracking.
 */
package video.showcase.holder

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

class TouchListener(
    val holder: VideoShowcaseViewHolder,
    val touchTime: Ref.ObjectRef<Long?>
):View.OnTouchListener {

    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        when (motionEvent?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchTime.element = System.currentTimeMillis()
            }
            MotionEvent.ACTION_UP -> {
                // A touch released within 200 ms counts as a click
                if (System.currentTimeMillis() - (touchTime?.element?: -200L) < 200) {
                    VideoShowcaseViewHolder.sendClickTracking(holder)
                    // Clearing the stamp means a touch-up with no fresh touch-down falls back to
                    // -200, so `now + 200` is never below 200 and nothing fires twice.
                    touchTime.element = null
                }
            }
        }
        return true
    }
}
