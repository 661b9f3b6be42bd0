/*
 * Sends dashboard button clicks one of two ways: a refresh action reloads the dashboard through
 * the fragment's view model, and any other click action goes to the shared deep-link handler.
 */
package app.edition.dashboard.listeners

import app.edition.api.EditionDeepLinkRouter
import app.edition.common.views.EditionButtonsView
import com.zomato.library.edition.dashboard.views.EditionDashboardFragment
import com.zomato.ui.lib.data.button.ButtonData

class ButtonClickHandler(private val fragment: EditionDashboardFragment) : EditionButtonsView.OnButtonClickListener {
    override fun onButtonClick(data: ButtonData?) {
        if (data?.clickAction?.actionType == "refresh_page") {
            fragment.viewModel.loadDashboard()
        } else {
            // Nothing happens when no handler is registered, the fragment has no activity, or the
            // button has no click action.
            EditionDeepLinkRouter.handler?.let { handler ->
                fragment.activity?.let { activity ->
                    data?.clickAction?.let {
                        handler.handleAction(activity, it, true)
                    }
                }
            }
        }
    }
}
