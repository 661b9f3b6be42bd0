package lib.commons.helpers

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** The soft keyboard. */
object KeyboardUtils {
    /** Hides the keyboard from whatever view of the activity holds the focus; nothing without an activity. */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: activity?.window?.decorView ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
