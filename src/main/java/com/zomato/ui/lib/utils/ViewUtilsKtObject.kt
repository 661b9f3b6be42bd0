package com.zomato.ui.lib.utils

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zomato.ui.lib.data.ColorData

/** The view helpers under their file's name, for callers that name it. */
object ViewUtilsKt {
    @JvmStatic
    fun getColorFromData(context: Context, colorData: ColorData?): Int? = context.getColorFromData(colorData)

    /** The text, or the view hidden when there is none; at most maxLines lines. */
    @JvmStatic
    fun setTextOrHideDefault(view: TextView?, text: CharSequence?, hideType: Int, maxLines: Int) {
        view ?: return
        if (text.isNullOrEmpty()) {
            view.visibility = if (hideType == 0) View.GONE else View.INVISIBLE
        } else {
            view.text = text
            view.maxLines = maxLines
            view.visibility = View.VISIBLE
        }
    }
}
