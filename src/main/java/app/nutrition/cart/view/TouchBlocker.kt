/*
 * Consumes every touch event on the view it is set on.
 */
package app.nutrition.cart.view

import android.view.MotionEvent
import android.view.View

object TouchBlocker : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
