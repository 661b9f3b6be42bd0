package lib.commons.helpers

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard. */
object KeyboardUtils {

    /** Hides the keyboard from the activity's focused view (or its window). */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        activity ?: return
        hideKeyboard(activity, activity.currentFocus ?: activity.window?.decorView)
    }

    @JvmStatic
    fun hideKeyboard(context: Context?, view: View?) {
        val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        view?.windowToken?.let { manager.hideSoftInputFromWindow(it, 0) }
    }

    /** Shows the keyboard for the activity's focused view. */
    @JvmStatic
    fun showKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: return
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
