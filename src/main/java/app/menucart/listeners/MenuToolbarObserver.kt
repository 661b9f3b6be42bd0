/*
 * Observer that sets up the menu fragment's header from HeaderData2. A positive headerType
 * switches to a tall custom header: it binds the data, hides the collapsing toolbar, makes the
 * toolbar transparent over a status bar drawn behind, and installs insets and app bar offset
 * listeners built for this header. Any other headerType keeps the collapsing toolbar and only sets
 * its title and a more-info action. A null value does nothing.
 */
package app.menucart.listeners

import android.view.View
import androidx.lifecycle.Observer
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.views.MenuFragment
import com.zomato.ui.android.utils.ViewUtils
import com.zomato.ui.lib.atom.ZTextView
import app.ui.common.header.HeaderData2
import android.animation.ArgbEvaluator as ArgbEvaluatorHelper
import lib.common.utils.helpers.ResourceUtils

class MenuToolbarObserver<T> (private val menuFragment: MenuFragment) : Observer<T> {
    override fun onChanged(value: T) {
        (value as HeaderData2?)?.let { headerData2 ->
            with(menuFragment) {
                // A zero or negative headerType skips this block and runs the fallback below.
                headerData2.headerType.takeIf { it > 0 }?.let {
                    bindingViewModel?.setItem(headerData2)

                    binding.headerParent.visibility = View.VISIBLE
                    binding.collapsingToolbarView.visibility = View.GONE

                    binding.toolbar.visibility = View.VISIBLE
                    // Clearing the background lets the header behind the toolbar show through.
                    binding.toolbar.background = null

                    // The params are assigned back so the new height of size_175 takes effect on
                    // layout.
                    binding.toolbar.layoutParams = binding.toolbar.layoutParams?.apply {
                        height = ResourceUtils.getDimensionPixelSize(R.dimen.size_175)
                    }

                    binding.toolbarLayout.toolbarArrowBack.setTextColor(ResourceUtils.getColor(R.color.sushi_white))
                    // Skipped when the fragment is not attached to an activity.
                    activity?.apply {
                        ViewUtils.setStatusBarColor(this, R.color.color_transparent)
                        ViewUtils.drawBehindStatusBar(window)
                    }

                    // The insets listener receives this header data along with the fragment.
                    binding.root.setOnApplyWindowInsetsListener(MenuWindowInsetsListener(menuFragment, headerData2))

                    val evaluator = ArgbEvaluatorHelper()
                    // These start and end colors and the evaluator are handed to the offset
                    // listener for its color blending.
                    val startColor = ResourceUtils.getColor(R.color.color_transparent)
                    val endColor = ResourceUtils.getColor(R.color.color_black_alpha_sixty)

                    binding.appbar.addOnOffsetChangedListener(MenuAppBarOffsetListener(menuFragment, evaluator, startColor, endColor))
                } ?: kotlin.run {
                    binding.toolbarLayout.title = headerData2.title?.text
                    binding.collapsingToolbarView.findViewById<ZTextView>(R.id.toolbarTitle)?.text = headerData2.title?.text

                    // Unlike toolbarTitle above, toolbar_action2 must exist in the collapsing
                    // toolbar, because this lookup is not null-safe.
                    binding.collapsingToolbarView.findViewById<ZTextView>(R.id.toolbar_action2).text = ResourceUtils.getString(R.string.collapsing_toolbar_more_info)
                    binding.collapsingToolbarView.findViewById<ZTextView>(R.id.toolbar_action2)
                            .setOnClickListener(MenuInfoClickListener(menuFragment))
                }
            }
        }
    }
}
