/*
 * Backs one editable address field: it binds an AddressField, tracks focus and the trimmed text,
 * and exposes hint, error and text state as LiveData. The focus listener and text watcher are the
 * entry points from the view. Each forwards to an AddressTextInteraction using the bound field's
 * identifier, and skips that call when no field is bound.
 */
package app.address.ui

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.MutableLiveData
import ui.atom.recyclerview.ItemViewModel as BaseItemViewModel
import lib.common.utils.helpers.ResourceUtils
import com.library.zomato.ordering.R
import com.library.zomato.ordering.order.address.v2.models.AddressField

class AddressTextItem(private val interaction: AddressTextInteraction) : BaseItemViewModel<AddressField?>(), AddressFieldContract {
    private var field: AddressField? = null
    var hasFocus: Boolean = false
    /**
     * This is set by the first text change and never cleared in this class, even on rebind; once
     * it is set, showError clears the error.
     */
    private var userEdited = false
    override var text: String = ""
        private set
    val errorMessage = MutableLiveData<String>()
    val hintVisible = MutableLiveData<Boolean>()
    val hasText = MutableLiveData<Boolean>()
    val textValue = MutableLiveData<CharSequence>()
    override val focusListener = View.OnFocusChangeListener { _, hasFocus ->
        this.hasFocus = hasFocus
        // This uses the trimmed text, so a field holding only spaces shows the hint on focus.
        hintVisible.value = (hasFocus && TextUtils.isEmpty(text))
        if (hasFocus) {
            field?.let {
                interaction.onFieldFocused(it.identifier, text)
            }
        } else {
            showError()
        }
    }
    override val textWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            text = s?.toString()?.trim() ?: ""
            field?.let {
                // oldText is the bound field's own text, which this watcher does not update.
                interaction.onFieldTextChanged(it.identifier, text, it.text)
            }
            hintVisible.value = hasFocus && (TextUtils.isEmpty(s?.toString()))
            hasText.value = s != null && s.isNotEmpty()
            textValue.value = s ?: ""
            userEdited = true
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Only fields with options get an error: null after any user edit, otherwise the field's
     * message or a default invalid-selection string.
     */
    fun showError() {
        if (field?.options != null) {
            errorMessage.value = if (userEdited) null else field?.errorMessage
                ?: ResourceUtils.getString(R.string.invalid_selection_please_select_again)
        }
    }


    override fun setItem(item: AddressField?) {
        field = item
        // Text is reset from the model; a null item or null text gives an empty string.
        text = item?.text.orEmpty()
        notifyChange()
    }

    override fun onFieldClicked() {
        interaction.showLoader(field?.identifier.orEmpty())
    }

    /**
     * With no bound field the hint counts as enabled.
     */
    override val isHintEnabled: Boolean
        get() = this.field?.hintEnabled ?: true

    override val hint: String
        get() = this.field?.hint.orEmpty()

    override val textHint: String
        get() = this.field?.textHint.orEmpty()

    interface AddressTextInteraction {
        fun onFieldFocused(identifier: String, text: String)
        fun onFieldTextChanged(identifier: String, text: String, oldText: String)
        fun saveFieldText(identifier: String, text: String)
        fun showLoader(identifier: String)
    }
}
