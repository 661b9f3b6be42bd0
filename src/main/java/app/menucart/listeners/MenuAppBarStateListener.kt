/*
 * Switches the menu toolbar and status bar between two looks as the app bar changes state.
 * Collapsed gives a white toolbar and status bar, black title and icons, a visible title and light
 * status bar styling. Every other state gives a transparent toolbar and status bar, white title
 * and icons, a hidden title and dark status bar styling.
 */
package app.menucart.listeners

import android.view.View
import lib.common.utils.helpers.ResourceUtils
import com.zomato.ui.android.utils.ActivityUiUtils
import com.google.android.material.appbar.AppBarLayout
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.views.MenuFragment
import com.library.zomato.ordering.nitro.menu.customisation.AppBarStateChangeListener
import com.zomato.ui.android.utils.ViewUtils

class MenuAppBarStateListener(private val fragment : MenuFragment) : AppBarStateChangeListener() {
    override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State?) {
        // state must not be null; the !! throws otherwise.
        when (state!!) {
            AppBarStateChangeListener.State.COLLAPSED -> {
                with (fragment.binding) {
                    toolbarLayout.toolbarTitle.visibility = View.VISIBLE
                    toolbar.setBackgroundColor(ResourceUtils.getColor(R.color.sushi_white))
                    toolbarLayout.toolbarTitle.setTextColor(ResourceUtils.getColor(R.color.sushi_black))
                    toolbarLayout.toolbarArrowBack.setTextColor(ResourceUtils.getColor(R.color.sushi_black))
                    toolbarLayout.toolbarShareIcon.setTextColor(ResourceUtils.getColor(R.color.sushi_black))
                    toolbarLayout.toolbarBookIcon.setTextColor(ResourceUtils.getColor(R.color.sushi_black))
                    toolbarLayout.toolbarSearchIcon.setTextColor(ResourceUtils.getColor(R.color.sushi_black))
                    // Light styling is skipped when the fragment has no activity, while
                    // setStatusBarColor on the next line still receives the possibly null
                    // activity.
                    fragment.activity?.let { ActivityUiUtils.setLightStatusBar(it) }
                    ViewUtils.setStatusBarColor(fragment.activity, ResourceUtils.getColor(R.color.sushi_white))
                }
            }
            else -> {
                // This branch covers every state other than COLLAPSED, so the header looks the
                // same fully expanded and part way.
                with (fragment.binding) {
                    toolbarLayout.toolbarTitle.visibility = View.GONE
                    toolbar.setBackgroundColor(ResourceUtils.getColor(R.color.color_transparent))
                    toolbarLayout.toolbarTitle.setTextColor(ResourceUtils.getColor(R.color.color_white))
                    toolbarLayout.toolbarArrowBack.setTextColor(ResourceUtils.getColor(R.color.color_white))
                    toolbarLayout.toolbarShareIcon.setTextColor(ResourceUtils.getColor(R.color.color_white))
                    toolbarLayout.toolbarBookIcon.setTextColor(ResourceUtils.getColor(R.color.color_white))
                    toolbarLayout.toolbarSearchIcon.setTextColor(ResourceUtils.getColor(R.color.color_white))
                    // Dark styling is skipped when the fragment has no activity; the colour call
                    // below still runs.
                    fragment.activity?.let { ActivityUiUtils.setDarkStatusBar(it) }
                    ViewUtils.setStatusBarColor(fragment.activity, ResourceUtils.getColor(R.color.color_transparent))
                }
            }
        }
    }
}
