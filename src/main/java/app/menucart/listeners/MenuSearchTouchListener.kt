/*
 * Hides the search keyboard on any touch of the watched view.
 */
package app.menucart.listeners

import android.view.MotionEvent
import android.view.View
import com.library.zomato.ordering.menucart.views.MenuSearchFragment

class MenuSearchTouchListener(private val menuSearchFragment: MenuSearchFragment) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        menuSearchFragment.hideSearchKeyboard()
        // Returning false leaves the event unconsumed, so the view's own scrolling and clicks
        // still run.
        return false
    }
}
