/*
 * Restyles a collapsing toolbar as an AppBarLayout scrolls. Scrolling the bar through its whole
 * range hides the expanded content, fades in the title and shadow, turns the toolbar white with a
 * black arrow in a stroked white circle, lightens the status bar, pushes contentView below the
 * toolbar and calls onCollapse. Any smaller offset runs resetToExpanded, which reverses the
 * styling. scrollState is the only mutable state, and only onOffsetChanged writes it.
 */
package com.zomato.library.nutrition.views

import android.view.View
import androidx.fragment.app.Fragment
import lib.common.utils.helpers.ResourceUtils
import com.zomato.ui.android.utils.ActivityUiUtils
import com.google.android.material.appbar.AppBarLayout
import com.zomato.library.nutrition.R
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.text.ZColorData
import com.zomato.ui.lib.utils.animateBackgroundColorChange
import com.zomato.ui.lib.utils.getExpectedHeight
import com.zomato.ui.lib.utils.setMarginsDefault
import com.zomato.ui.lib.utils.setOvalBackgroundWithStroke
import kotlin.math.abs

class NutritionAppBarLayoutStateChangeListener(
    private val toolbarTitle: ZTextView?,
    private val appBarShadow: View,
    private val toolbarContainer: View,
    private val toolbarArrowBack: ZIconFontTextView,
    private val fragment: Fragment,
    private val contentView: View? = null,
    private val expandedContent: View? = null,
    private val onCollapse: () -> Unit = {},
    private val transparentStatusBar: Boolean = false
) : AppBarLayout.OnOffsetChangedListener {

    companion object {
        private const val EXPANDED = 0
        private const val COLLAPSED = 1
    }

    // Starts EXPANDED, so a bar resting at offset 0 triggers nothing. Calling resetToExpanded
    // directly after a collapse leaves this COLLAPSED, so the next fully collapsed callback skips
    // the collapse styling.
    private var scrollState = EXPANDED
    // Milliseconds, shared by every fade and background-color animation in both directions.
    private val animationDuration = 200L

    // Colors and stroke width are resolved on first use, during the first transition, not at
    // construction.
    private val blackColor by lazy { ResourceUtils.getColor(R.color.sushi_black) }
    private val whiteColor by lazy { ResourceUtils.getColor(R.color.sushi_white) }
    private val whiteColorData by lazy { ZColorData.create(null, defaultColorRes = R.color.sushi_white) }
    private val grey900Color by lazy { ResourceUtils.getColor(R.color.sushi_grey_900) }
    private val grey400Color by lazy { ResourceUtils.getColor(R.color.sushi_grey_400) }
    private val transparentColorData by lazy { ZColorData.create(null, defaultColorRes = R.color.color_transparent) }
    private val dimenPointSeven by lazy { ResourceUtils.getDimensionPixelSize(R.dimen.dimen_point_seven) }

    // The scrollState checks make each transition run once, not on every offset callback. An
    // offset of exactly 0 counts as expanded.
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (appBarLayout == null) return
        // Offsets are zero or negative as the bar scrolls up. With a range of 300, offset -150
        // gives 150 < 300 (expanded) and -300 gives 300 >= 300 (collapsed).
        val maxScroll = abs(verticalOffset)
        val totalScrollRange = appBarLayout.totalScrollRange

        when {
            maxScroll < totalScrollRange -> {
                if (scrollState != EXPANDED) {
                    scrollState = EXPANDED
                    resetToExpanded()
                }
            }

            // With range 0 and offset 0, 0 >= 0 holds but the nonzero check fails, so no branch
            // matches and scrollState stays as it was.
            verticalOffset != 0 && maxScroll >= totalScrollRange -> {
                if (scrollState != COLLAPSED) {
                    scrollState = COLLAPSED

                    expandedContent?.visibility = View.GONE
                    toolbarTitle?.animate()
                        ?.alpha(1f)
                        ?.setDuration(animationDuration)
                        ?.setStartDelay(0)
                        ?.start()

                    appBarShadow.animate()
                        .alpha(1f)
                        .setDuration(animationDuration)
                        .setStartDelay(0)
                        .start()

                    animateBackgroundColorChange(
                        toolbarContainer,
                        whiteColorData,
                        animationDuration
                    )
                    toolbarArrowBack.setTextColor(blackColor)
                    setOvalBackgroundWithStroke(
                        toolbarArrowBack,
                        bgColor = whiteColor,
                        strokeColor = grey400Color,
                        strokeWidth = dimenPointSeven
                    )

                    if (fragment.isAdded) {
                        // Status-bar calls need a live activity. The return exits onOffsetChanged,
                        // skipping the margin and onCollapse while scrollState is already
                        // COLLAPSED, so later callbacks do not retry them.
                        fragment.activity?.let { activity ->
                            if (activity.isFinishing || activity.isDestroyed) return
                            ActivityUiUtils.setLightStatusBar(activity)
                            ActivityUiUtils.setStatusBarColor(activity, R.color.sushi_grey_100)

                            // The toolbar's height becomes contentView's top margin so the content
                            // starts below the white toolbar.
                            val toolbarHeight = toolbarContainer.getExpectedHeight(activity, 0)
                            contentView?.setMarginsDefault(top = toolbarHeight)

                            onCollapse.invoke()
                        }
                    }
                }
            }
        }
    }

    // Public, so it can restore the expanded look without a scroll callback. It shows the content,
    // fades out the title and shadow, clears the toolbar and puts a white arrow on an unstroked
    // grey circle. It changes neither scrollState nor the top margin set on collapse.
    fun resetToExpanded() {
        expandedContent?.visibility = View.VISIBLE

        toolbarTitle?.animate()
            ?.alpha(0f)
            ?.setDuration(animationDuration)
            ?.start()

        appBarShadow.animate()
            .alpha(0f)
            .setDuration(animationDuration)
            .start()

        animateBackgroundColorChange(toolbarContainer, transparentColorData, animationDuration)

        toolbarArrowBack.setTextColor(whiteColor)
        setOvalBackgroundWithStroke(
            toolbarArrowBack,
            bgColor = grey900Color,
            strokeColor = null,
            strokeWidth = null
        )

        if (fragment.isAdded) {
            fragment.activity?.let { activity ->
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
                // Transparent status bar only when requested, black otherwise
                val statusBarColor =
                    if (transparentStatusBar) R.color.color_transparent else R.color.sushi_black
                ActivityUiUtils.clearLightStatusBar(activity)
                ActivityUiUtils.setStatusBarColor(activity, statusBarColor)
            }
        }
    }
}
