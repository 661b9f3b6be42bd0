/*
 * Collapses the EDV fragment's header into a toolbar as its app bar scrolls. The scroll fraction,
 * 0 when fully expanded and 1 when fully collapsed, drives the back arrow's color blend, which
 * title texts show and the status bar style.
 */
package app.menucart.listeners

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.views.BaseEDVFragment
import com.zomato.ui.android.baseClasses.StatusBarConfig
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZTextView
import kotlin.math.abs

class EDVAppBarOffsetListener(private val baseEDVFragment: BaseEDVFragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val scrollRange = appBarLayout.totalScrollRange
        // A zero scroll range counts as fully collapsed, which also avoids dividing by zero; an
        // offset of -150 with a range of 300 gives 0.5.
        val offsetPercent = if (scrollRange == 0) 1f else abs(verticalOffset.toFloat()) / scrollRange
        val arrowBackTextView = baseEDVFragment.view?.findViewById<ZIconFontTextView>(R.id.toolbar_arrow_back)
        arrowBackTextView?.let {
            // Blends from the fragment's startColor at 0 to its endColor at 1 using the fragment's
            // shared evaluator.
            val newColor = baseEDVFragment.argbEvaluator.value.evaluate(offsetPercent, baseEDVFragment.startColor.value, baseEDVFragment.endColor.value) as Int
            it.setTextColor(newColor)
        }
        // The toolbar title shows only at exactly 1, while title and description show at every
        // other fraction.
        baseEDVFragment.view?.findViewById<ZTextView>(R.id.toolbar_title)?.visibility = if (offsetPercent == 1f) View.VISIBLE else View.GONE
        baseEDVFragment.view?.findViewById<ZTextView>(R.id.title)?.visibility = if (offsetPercent == 1f) View.GONE else View.VISIBLE
        baseEDVFragment.view?.findViewById<ZTextView>(R.id.description)?.visibility = if (offsetPercent == 1f) View.GONE else View.VISIBLE
        // The light type needs more than half, so 0.5 itself still gets DARK.
        baseEDVFragment.setStatusBarColor( if (offsetPercent > 0.5f) StatusBarConfig.StatusBarColorType.LIGHT else StatusBarConfig.StatusBarColorType.DARK)
    }
}
