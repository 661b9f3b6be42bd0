/*
 * Fades the header's obp_gradient view between a start and an end colour as the app bar collapses,
 * using the fraction of the scroll range covered.
 */
package app.menucart.listeners

import android.view.View
import android.animation.ArgbEvaluator as ArgbEvaluatorHelper
import com.google.android.material.appbar.AppBarLayout
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.views.MenuFragment
import kotlin.math.abs

class MenuAppBarOffsetListener(private val fragment: MenuFragment,
                               private val argbEvaluator : ArgbEvaluatorHelper,
                               private val startColor : Int,
                               private val endColor : Int) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        val total = appBarLayout?.totalScrollRange ?: 0
        // With a 300 px range and an offset of -150, the fraction is 0.5, halfway between the
        // colours; a zero range or null layout gives 1, which is the end colour.
        val percent = if (total == 0) 1f else (abs(verticalOffset.toFloat()) / total)
        val newColor = argbEvaluator.evaluate(percent, startColor, endColor) as Int
        fragment.binding.headerParent.findViewById<View>(R.id.obp_gradient).setBackgroundColor(newColor)
    }
}
