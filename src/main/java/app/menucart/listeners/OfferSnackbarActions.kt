/*
 * Contract for showing offer snackbars with or without a button, updating the offer button,
 * reporting a snackbar state for an offer code and handling an offer's action, which may be null.
 */
package app.menucart.listeners

import com.library.zomato.ordering.data.SnackbarStates
import com.library.zomato.ordering.menucart.helpers.OfferSnackBarData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData

interface OfferSnackbarActions {
    fun showOfferButtonSnackbar(buttonData: ButtonData, offerSnackbarData: OfferSnackBarData)

    fun getSnackbarState(offerCode: String): SnackbarStates

    fun showOfferSnackbar(offerSnackbarData: OfferSnackBarData)

    fun onOfferAction(actionOffer: ActionItemData?)

    fun updateOfferButton(buttonData: ButtonData, offerSnackbarData: OfferSnackBarData)
}
