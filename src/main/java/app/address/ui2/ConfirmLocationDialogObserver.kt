/*
 * Shows a two-button dialog for each emitted title-and-message pair and wires its buttons to
 * ConfirmLocationDialogListener.
 */
package app.address.ui2

import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.Observer
import com.library.zomato.ordering.R
import com.library.zomato.ordering.order.address.v2.views.ConfirmLocationFragment
import app.ui.dialog.ZCustomDialog

class ConfirmLocationDialogObserver<T>(val fragment: ConfirmLocationFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // A null value returns here, so no dialog is shown.
        val data = value as Pair<String, String>? ?: return
        // Wraps the activity in R.style.AppTheme so the builder uses that theme.
        val builder = ZCustomDialog.Builder(ContextThemeWrapper(fragment.activity, R.style.AppTheme))
        builder.title = data.first
        builder.message = data.second
        builder.negativeButtonText = fragment.getString(R.string.no)
        builder.positiveButtonText = fragment.getString(R.string.yes)
        // The listener receives this observer, and reads the fragment from it when the positive
        // button is pressed.
        builder.actionListener = ConfirmLocationDialogListener(this)
        // setCancelable(false) blocks dismissal by the back key or an outside touch, so the dialog
        // closes only through a button.
        builder.show().setCancelable(false)
    }
}
