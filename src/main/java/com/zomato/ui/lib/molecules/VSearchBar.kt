package com.zomato.ui.lib.molecules

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The kit's search bar: a text field whose changes, clearing and focus go to its listener. */
open class VSearchBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface SearchListener {
        fun onSearchBarClosed()
        fun onTextCleared(clearedText: String)
        fun onSearchBarFocused()
        fun onTextChanged(text: String)
    }

    val editText = EditText(context).apply {
        isSingleLine = true
        imeOptions = EditorInfo.IME_ACTION_SEARCH
    }

    var searchListener: SearchListener? = null

    private var lastText = ""

    var text: String
        get() = editText.text.toString()
        set(value) = editText.setText(value)

    var hint: String?
        get() = editText.hint?.toString()
        @JvmName("setHintText") set(value) { editText.hint = value }

    fun setHint(hint: String?) {
        this.hint = hint
    }

    /**
     * The bar takes no typing here: a tap anywhere on it runs the listener (a search page opens
     * instead).
     */
    fun setDisabledWithClickListener(listener: () -> Unit) {
        editText.isFocusable = false
        editText.isCursorVisible = false
        editText.setOnClickListener { listener() }
        setOnClickListener { listener() }
    }

    /** The icon at the bar's left (an icon-font text) and its background; a tap on it closes the search. */
    fun setLeftIcon(icon: String?) {
        val view = leftIcon ?: android.widget.TextView(context).also {
            leftIcon = it
            it.setOnClickListener { searchListener?.onSearchBarClosed() }
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        view.text = icon
    }

    fun setLeftIconBackground(background: android.graphics.drawable.Drawable?) {
        leftIcon?.background = background
    }

    private var leftIcon: android.widget.TextView? = null

    /** Takes the focus for typing (with the keyboard) or gives it up. */
    fun setEditTextFocus(focus: Boolean) {
        if (focus) editText.requestFocus() else editText.clearFocus()
    }

    fun setImeOptions(options: Int) {
        editText.imeOptions = options
    }

    fun setOnEditorActionListener(listener: android.widget.TextView.OnEditorActionListener?) = editText.setOnEditorActionListener(listener)

    fun setOnTextChangeListener(listener: SearchListener?) {
        searchListener = listener
    }

    fun clearText() {
        text = ""
    }

    /** The colour of the bar's icons and hint. */
    fun setIconColorRes(@ColorRes colorRes: Int) {
        editText.setHintTextColor(ContextCompat.getColor(context, colorRes))
    }

    fun setIconColor(color: Int) = editText.setHintTextColor(color)

    fun setTextColor(color: Int) = editText.setTextColor(color)

    /** A rounded background of the given colour with a border (the kit's light grey one by default). */
    @JvmOverloads
    fun setBackgroundAndBorder(
        bgColor: Int = ContextCompat.getColor(context, com.zomato.ui.lib.R.color.z_color_background),
        borderColor: Int = ContextCompat.getColor(context, com.zomato.ui.lib.R.color.sushi_grey_200),
        borderWidth: Float = 2f
    ) {
        background = android.graphics.drawable.GradientDrawable().apply {
            cornerRadius = 12 * resources.displayMetrics.density
            setColor(bgColor)
            setStroke(borderWidth.toInt(), borderColor)
        }
    }

    init {
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        editText.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) searchListener?.onSearchBarFocused() }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val now = s?.toString().orEmpty()
                if (now.isEmpty() && lastText.isNotEmpty()) searchListener?.onTextCleared(lastText)
                else searchListener?.onTextChanged(now)
                lastText = now
            }
        })
    }
}
