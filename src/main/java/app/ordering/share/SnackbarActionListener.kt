/*
 * Forwards type-1 snackbar events to the offer presenter. The main action updates the offer button
 * using the snackbar's button and the stored offer data. Item actions are passed straight through.
 */
package app.ordering.share

import app.menucart.listeners.OfferSnackbarActions
import com.library.zomato.ordering.menucart.helpers.OfferSnackBarData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.organisms.snippets.snackbar.type1.SnackbarSnippetDataType1
import lib.uikit.organisms.snippets.snackbar.type1.listener.Type1SnackbarListener

class SnackbarActionListener(
	val presenter: OfferSnackbarActions?,
	val offerData: OfferSnackBarData?

) : Type1SnackbarListener {

	override fun onSnackbarAction(data: SnackbarSnippetDataType1?) {
		// The snackbar's button is passed together with the offer data; without either, nothing to update.
		presenter?.updateOfferButton(data?.button ?: return, offerData ?: return)
	}

	override fun onItemAction(item: ActionItemData?) {
		// Forwarded even when item is null, as long as the presenter exists.
		presenter?.onOfferAction(item)
	}
}
