package app.commons.extensions

import android.view.View
import app.commons.utils.CoroutineUtils

/** What a screen reader says for this view. */
fun View.setAccessibilityText(text: CharSequence?) = CoroutineUtils.setAccessibilityText(this, text)

/** The text to read out, empty when there is none. */
fun String?.orAccessibilityString(): String = this ?: ""
