/*
 * Describes a bindable address input field: hint texts, current text, a hint toggle, focus and
 * text listeners, and a click callback.
 */
package app.address.ui

import android.text.TextWatcher
import android.view.View
import androidx.databinding.Observable

interface AddressFieldContract : Observable {
    val hint: String
    val textHint: String
    val text: String
    val isHintEnabled: Boolean
    val focusListener: View.OnFocusChangeListener
    val textWatcher: TextWatcher

    fun onFieldClicked()
}
