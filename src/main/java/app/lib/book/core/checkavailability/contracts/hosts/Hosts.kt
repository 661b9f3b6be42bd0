package app.lib.book.core.checkavailability.contracts.hosts

import android.content.Intent
import android.view.View
import androidx.appcompat.app.ActionBar

/** The booking page's toolbar, as its screen holds it. */
interface ToolbarHost {
    fun setBackButtonVisibility(visibility: Int)

    fun setBackIconText(text: String)

    fun setBackClickListener(listener: View.OnClickListener)

    fun onBackClicked()

    fun getFragmentActionBar(): ActionBar?
}

/** The result the booking screen hands back to the page that opened it. */
interface ResultHost {
    fun setResultWithData(resultCode: Int, data: Intent)

    fun setResultCode(resultCode: Int)
}

/** Opens a restaurant's page from the booking screen. */
interface RestaurantNavigator {
    fun openRestaurant(resId: Int)
}

/** Shows or hides the restaurant's numbers to call. */
interface CallHost {
    fun toggleCallRestaurant()
}

/** Ends the booking screen. */
interface FlowCloser {
    fun finishFlow()

    fun closeScreen()

    fun exitScreen()
}
