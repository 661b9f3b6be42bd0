/*
 * Routes type-2 snackbar events to the offer presenter, each paired with the stored offer data.
 * The right button and the main button show a button snackbar with their own ButtonData, while a
 * tap on the snackbar itself shows the offer snackbar.
 */
package app.ordering.share

import app.menucart.listeners.OfferSnackbarActions
import com.library.zomato.ordering.menucart.helpers.OfferSnackBarData
import com.zomato.ui.lib.organisms.snippets.snackbar.type2.SnackbarSnippetDataType2
import lib.uikit.organisms.snippets.snackbar.type2.listener.Type2SnackbarListener

class SnackbarRightActionListener(
    val presenter: OfferSnackbarActions?,
    val offerData: OfferSnackBarData?

) : Type2SnackbarListener {

    override fun onRightButtonAction(data: SnackbarSnippetDataType2?) {
        // Skipped when the right button or the offer data is null.
        presenter?.showOfferButtonSnackbar(data?.rightButtonData ?: return, offerData ?: return)

    }

    override fun onSnackbarAction(data: SnackbarSnippetDataType2?) {
        presenter?.showOfferSnackbar(offerData ?: return)
    }

    override fun onButtonAction(data: SnackbarSnippetDataType2?) {
        presenter?.showOfferButtonSnackbar(data?.button ?: return, offerData ?: return)

    }
}
