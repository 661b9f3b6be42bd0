/*
 * Hides the keyboard on every touch of the view it is attached to.
 */
package app.location.search.callbacks

import android.view.MotionEvent
import android.view.View
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment
import lib.commons.helpers.KeyboardUtils

class TouchHideKeyboardListener(val fragment: LocationSearchFragment) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?) : Boolean{
        KeyboardUtils.hideKeyboard(fragment.activity)
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false
    }
}
