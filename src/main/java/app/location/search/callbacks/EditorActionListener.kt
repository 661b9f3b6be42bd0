/*
 * Handles an editor action on the search field by hiding the keyboard.
 */
package app.location.search.callbacks

import android.view.KeyEvent
import android.widget.TextView
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment
import lib.commons.helpers.KeyboardUtils

class EditorActionListener(private val fragment: LocationSearchFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        // This runs for every actionId and for both null and non-null events.
        KeyboardUtils.hideKeyboard(fragment.activity)
        // Returning true consumes the action, so the field's default handling does not run.
        return true
    }
}
