/*
 * Wraps one EditText in a frame and passes text size, input type, text watchers and the enabled
 * state straight through to it.
 */
package com.zomato.ui.lib.molecules

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.EditText
import android.widget.FrameLayout
import com.zomato.ui.lib.atom.ZTextView

/** The kit's text field: an EditText whose text style follows a ZTextView type. */
open class ZTextInputField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val editText: EditText = EditText(context).also { addView(it) }

    fun setZTextViewType(type: Int) {
        // The size comes from the ZTextView type's dimen resource; it is applied in pixels because
        // getDimension already returns pixels.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(ZTextView.getTextSizeDimen(type)))
    }

    fun setInputType(type: Int) {
        editText.inputType = type
    }

    /**
     * Each call adds one more watcher and does not replace earlier ones.
     */
    fun setTextWatcher(watcher: TextWatcher) = editText.addTextChangedListener(watcher)

    fun setEditable(editable: Boolean) {
        editText.isEnabled = editable
    }
}
