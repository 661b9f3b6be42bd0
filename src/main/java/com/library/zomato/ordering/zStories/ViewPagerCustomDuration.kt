/*
 * A ViewPager whose page-change animation duration can be scaled: at construction it swaps
 * ViewPager's internal scroller for a FixedSpeedScroller through reflection, and
 * setScrollDurationFactor then adjusts that scroller.
 */
package com.library.zomato.ordering.zStories

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import androidx.viewpager.widget.ViewPager
import app.ordering.library.core.stories.FixedSpeedScroller

class ViewPagerCustomDuration : ViewPager {
    private var scroller: FixedSpeedScroller? = null

    constructor(context: Context?) : super(context!!) {
        initScroller()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initScroller()
    }

    // Replaces ViewPager's private scroller with one whose duration can be scaled.
    fun initScroller() {
        // If either field is missing or inaccessible, the exception is swallowed, the pager keeps
        // its stock scroller and scroller stays null.
        try {
            val scrollerField = ViewPager::class.java.getDeclaredField("mScroller")
            scrollerField.isAccessible = true
            // sInterpolator is static, so it is read with a null receiver below; passing it on
            // keeps the pager's own easing curve.
            val interpolatorField = ViewPager::class.java.getDeclaredField("sInterpolator")
            interpolatorField.isAccessible = true

            scroller = FixedSpeedScroller(context, interpolatorField[null] as Interpolator)
            scrollerField[this] = scroller
        } catch (e: Exception) {
        }
    }

    /**
     * Needs initScroller to have succeeded, since scroller is null otherwise.
     */
    fun setScrollDurationFactor(scrollFactor: Double) {
        scroller!!.scrollDurationFactor = scrollFactor
    }
}
