/*
 * Builds a header row entirely in code, with nothing inflated. Its text views and dot view are
 * made as fields. Init then hides every optional piece and adds the children left to right: left
 * action, a vertical title and subtitle column, first action, second action, dot. The setters only
 * change text, colour, visibility or listeners on those children. Property initialisers and init
 * run in source order, so every child field must be declared above init.
 */
package com.zomato.ui.android.snippets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zomato.ui.lib.R
import lib.common.utils.helpers.ResourceUtils

/**
 * The kit's location header of a page: a left action (back), the location's title and subtitle
 * (a tap on them is the location click), and two actions on the right, the second with a dot.
 * Each action shows only when made visible.
 */
class LocationSnippet @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Each text child is a plain TextView given a fixed id by textView, which lets views be found
     * and restored by id.
     */
    private val leftAction = textView(R.id.location_snippet_left_action)
    private val titleView = textView(R.id.location_snippet_title)
    private val subtitleView = textView(R.id.location_snippet_subtitle)
    private val firstAction = textView(R.id.location_snippet_first_action)
    private val secondAction = textView(R.id.location_snippet_second_action)
    /**
     * The dot is a coloured View with no text; init gives it a square size from a dimension
     * resource.
     */
    private val secondActionDot = View(context).apply { setBackgroundColor(ContextCompat.getColor(context, R.color.location_snippet_dot)) }
    /**
     * Title and subtitle share this column, so the one listener of setLocationClickListener covers
     * taps on either.
     */
    private val locationContainer = LinearLayout(context).apply { orientation = VERTICAL }

    /** The page's flags (LocationFragment.getLocationSnippetFlags); 0 is the plain header. */
    var locationSnippetFlags = 0
        /**
         * Only setLocationSnippetFlags writes it, and nothing in this class reads it.
         */
        private set

    var title: String?
        get() = titleView.text?.toString()
        set(value) { titleView.text = value }

    var subtitle: String?
        get() = subtitleView.text?.toString()
        set(value) {
            // A null or empty subtitle also hides its view, so it takes no height. The title has
            // no such rule and stays visible when empty.
            subtitleView.text = value
            subtitleView.visibility = if (value.isNullOrEmpty()) GONE else VISIBLE
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        leftAction.visibility = GONE
        subtitleView.visibility = GONE
        firstAction.visibility = GONE
        secondAction.visibility = GONE
        secondActionDot.visibility = GONE
        locationContainer.addView(titleView)
        locationContainer.addView(subtitleView)
        addView(leftAction)
        // Zero width with weight 1 gives the location column all space the actions leave, which
        // pushes the right actions to the row's end.
        addView(locationContainer, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(firstAction)
        addView(secondAction)
        val dot = resources.getDimensionPixelSize(R.dimen.location_snippet_dot)
        // Width and height are both the dimension: for example, 8 pixels gives an 8 by 8 dot after
        // the second action.
        addView(secondActionDot, LayoutParams(dot, dot))
    }

    private fun textView(id: Int) = TextView(context).apply { this.id = id }

    fun setLeftActionTalbackText(text: String?) {
        leftAction.contentDescription = text
    }

    fun setLeftActionVisibility(visible: Boolean) {
        leftAction.visibility = if (visible) VISIBLE else GONE
    }

    fun setLeftActionText(text: String) {
        leftAction.text = text
    }

    fun setLeftActionColor(color: Int) {
        leftAction.setTextColor(color)
    }

    /**
     * The listener's Boolean result is dropped; a tap only runs it.
     */
    fun setLeftActionClickListener(listener: () -> Boolean) {
        leftAction.setOnClickListener { listener() }
    }

    fun setFirstActionVisibility(visible: Boolean) {
        firstAction.visibility = if (visible) VISIBLE else GONE
    }

    fun setFirstActionText(text: String) {
        firstAction.text = text
    }

    fun setFirstActionClickListener(listener: OnClickListener) {
        firstAction.setOnClickListener(listener)
    }

    fun setSecondActionVisibility(visible: Boolean) {
        secondAction.visibility = if (visible) VISIBLE else GONE
    }

    fun setSecondActionDotVisibility(visible: Boolean) {
        secondActionDot.visibility = if (visible) VISIBLE else GONE
    }

    fun setSecondActionText(text: String) {
        secondAction.text = text
    }

    fun setSecondActionClickListener(listener: OnClickListener) {
        secondAction.setOnClickListener(listener)
    }

    fun setLocationSnippetFlags(flags: Int) {
        locationSnippetFlags = flags
    }

    fun setLocationClickListener(listener: OnClickListener) {
        locationContainer.setOnClickListener(listener)
    }

    /** The location's title (its text, as setLocationText gives it). */
    fun setLocationText(text: String?) {
        // Goes through the title property, so only the title view's text changes.
        title = text
    }

    fun setFirstActionColor(color: Int) = firstAction.setTextColor(color)

    fun setTitleColor(color: Int) = titleView.setTextColor(color)

    /** The underline of the location's title: its colour is the subtitle's. */
    fun setUnderlineColor(color: Int) = subtitleView.setTextColor(color)

    fun setBackGroundColor(color: Int) = setBackgroundColor(color)

    /** Space under the header, of the given dimension resource. */
    fun setBottomSpaceHeight(dimenRes: Int) = setPadding(paddingLeft, paddingTop, paddingRight, resources.getDimensionPixelSize(dimenRes))

    /**
     * A null title is passed as an empty string into the talkback string resource.
     */
    companion object {
        /** What a screen reader says for the location header of [locationTitle]. */
        @JvmStatic
        fun getLocationTalkbackText(locationTitle: String?): String =
            ResourceUtils.getString(R.string.location_snippet_talkback, locationTitle ?: "")
    }
}
