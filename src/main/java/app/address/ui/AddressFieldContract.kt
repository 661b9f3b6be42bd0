package app.address.ui

import android.text.TextWatcher
import android.view.View
import g7.m.i

/**
 * What a text field row binds to: display strings plus the listeners the view attaches.
 */
interface AddressFieldContract : i {
    val hint: String
    val textHint: String
    val text: String
    val isHintEnabled: Boolean
    val focusListener: View.OnFocusChangeListener
    val textWatcher: TextWatcher

    fun onFieldClicked()
}
