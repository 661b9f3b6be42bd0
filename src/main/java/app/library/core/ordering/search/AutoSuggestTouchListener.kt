package app.library.core.ordering.search

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.library.zomato.ordering.searchv14.AutoSuggestionV14Fragment
import lib.commons.helpers.KeyboardUtils

/** A touch on the list puts the keyboard away (the touch itself goes on to the list). */
class AutoSuggestTouchListener(private val fragment: AutoSuggestionV14Fragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) fragment.activity?.let { KeyboardUtils.hideKeyboard(it) }
        return false
    }
}
