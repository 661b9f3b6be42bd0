/*
 * Shows a short toast for a message and hides the keyboard first.
 */
package app.location.search.callbacks

import android.widget.Toast
import androidx.lifecycle.Observer
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment
import lib.commons.helpers.KeyboardUtils

class ToastObserver(private val fragment: LocationSearchFragment) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        // Null messages are ignored.
        val message = data as String? ?: return
        // The fragment must still be added, or nothing is shown.
        if (!fragment.isAdded) return
        KeyboardUtils.hideKeyboard(fragment.activity)
        // A null context skips the toast, but the keyboard has already been hidden.
        fragment.context?.let { context ->
            Toast.makeText(
                context,
                message,
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
