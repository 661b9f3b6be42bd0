/*
 * Routes LiveData values and toolbar taps to fragments, and each class picks its effect by an
 * integer index fixed at construction. IndexedObserver forwards a feedback page whole to
 * onFeedbackListChanged and otherwise treats the page as a MenuFragment. It casts each untyped
 * value to the type that its index expects. IndexedStateObserver serves the menu's state streams,
 * and ToolbarClickListener turns icon taps into view model calls or navigation. An index that no
 * branch matches does nothing.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.menucart.listeners.GoldFabUpdater
import app.menucart.listeners.OfferSnackbarActions
import app.order.lib.core.menucart.viewmodel.OfferSnackBarHelper
import com.library.zomato.ordering.data.BookmarkClickActionData
import com.library.zomato.ordering.feedback.FeedbackFragment
import com.library.zomato.ordering.menucart.gold.data.GoldElementData
import com.library.zomato.ordering.menucart.helpers.OfferSnackBarData
import com.library.zomato.ordering.menucart.rv.data.MenuFabData
import com.library.zomato.ordering.menucart.views.MenuFragment
import com.library.zomato.ordering.menucart.views.ServerFabVisibilityObserver
import com.library.zomato.ordering.views.actionBar.ACTION_TYPE
import com.library.zomato.ordering.views.actionBar.ActionBarItemData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import commons.livedata.Event

/**
 * A page's plain streams, told apart by [index] (the feedback page's: [onFeedbackListChanged]).
 * MenuFragment's: 0 the bar's button text, 1 the offer snackbar, 2 the menu fab shown, 3 the gold fab, 4 the cart emptied, 5 the gold message, 6 a
 * toast, 7 the collapsing toolbar's visibility, 8 the bottom area shown.
 */
class IndexedObserver(private val index: Int, private val page: Fragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // The feedback check comes first so a FeedbackFragment never reaches the MenuFragment
        // cast; any other page must be a MenuFragment or the cast throws ClassCastException.
        if (page is FeedbackFragment) return onFeedbackListChanged(index, page, value)
        val fragment = page as MenuFragment
        when (index) {
            // Only non-null button text updates the button; a null or other value keeps the
            // previous message.
            0 -> (value as? ButtonData)?.text?.let { fragment.menuButton.setNextMessage(it) }
            1 -> (value as? OfferSnackBarData)?.let { data ->
                val container = fragment.menuButton.binding.snackbarContainer
                // The view model is passed as the snackbar's actions only when it implements
                // OfferSnackbarActions, else null.
                val actions = fragment.menuViewModel.takeIf { it is OfferSnackbarActions }
                OfferSnackBarHelper.setupSnackBar(container.context, container, data, actions)
            }
            // Anything but exactly true, null included, hides the fab.
            2 -> fragment.getMenuFab().visibility = if (value == true) View.VISIBLE else View.GONE
            // Posted to run later on the container's message queue; a value that is not
            // GoldElementData reaches the updater as null.
            3 -> fragment.fabContainer.post(GoldFabUpdater(fragment, value as? GoldElementData))
            4 -> if (value == true) fragment.setBottomVisibility(false, true)
            5 -> fragment.goldSnackBarHelper?.update(value as? GoldElementData)
            // A toast shows only when getContentIfNotHandled returns non-null content, as its
            // toString.
            6 -> (value as? Event<*>)?.getContentIfNotHandled()?.let { fragment.showToast(it.toString()) }
            7 -> (value as? Int)?.let { fragment.setCollapsingToolbarVisibility(it) }
            8 -> fragment.binding.bottomContainer.visibility = if (value == true) View.VISIBLE else View.GONE
        }
    }
}

/** MenuFragment's state streams: 0 the menus of the menu fab, 1 the dine-in server fab's polled state. */
class IndexedStateObserver(private val index: Int, private val fragment: MenuFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (index) {
            // The fab hides for null, for a non-MenuFabData value, or for an empty item list; e.g.
            // items = [] gives GONE.
            0 -> fragment.getMenuFab().visibility = if ((value as? MenuFabData)?.items.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Generic arguments are erased, so the cast checks only that the value is an Event,
            // not its Pair type.
            1 -> @Suppress("UNCHECKED_CAST") (value as? Event<Pair<String, Boolean>>)?.getContentIfNotHandled()
                ?.let { ServerFabVisibilityObserver(fragment).invoke(it) }
        }
    }
}

/** The menu toolbar's icons: 0 back, 1 bookmark (sign-in asked when signed out), 2 share, 3 search. */
class ToolbarClickListener(private val index: Int, private val fragment: MenuFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> fragment.activity?.onBackPressed()
            1 -> fragment.menuViewModel?.let { viewModel ->
                val bookmarked = viewModel.menuRepository.restaurant?.isUserWishlist == true
                // The action asks for the opposite state: bookmarked true sends false, false sends
                // true.
                viewModel.onActionBarItemClicked(ActionBarItemData(ActionItemData(ACTION_TYPE.ACTION_ADD_BOOKMARK.name, BookmarkClickActionData(!bookmarked))))
            }
            2 -> fragment.menuViewModel?.shareRestaurant()
            3 -> fragment.communicator.openMenuSearch()
        }
    }
}
