/*
 * Returning true consumes every touch event the view receives.
 */
package app.nutrition.cart.view

import android.view.MotionEvent
import android.view.View

object ConsumeTouchListener : View.OnTouchListener{
    override fun onTouch(v: View?, event: MotionEvent?): Boolean  = true
}
