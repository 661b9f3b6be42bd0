package app.alert.popup

import android.view.MotionEvent
import android.view.View

/**
 * Keeps the parent from intercepting touch events of the view this listener is attached to,
 * until the touch is released.
 * */
object DisallowInterceptTouchListener : View.OnTouchListener {
    /**
     * Returning true on down and up consumes them, so the view's own onTouchEvent never gets them.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Requested again on every move. Returning false passes the move on to the view's
                // onTouchEvent.
                view.parent.requestDisallowInterceptTouchEvent(true)
                return false
            }
            MotionEvent.ACTION_UP -> {
                // Releasing the touch gives interception back to the parent.
                view.parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return true
    }
}
