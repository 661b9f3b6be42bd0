package com.zomato.library.edition.misc.delegates

import app.edition.api.EditionDeepLinkRouter
import androidx.recyclerview.widget.RecyclerView
import com.zomato.library.edition.misc.views.EditionGenericBottomSheet
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter

/** What the sheet's own controls do: the outer area closes it, the submit button posts its page or follows its action. */
class EditionSheetDelegate(private val sheet: EditionGenericBottomSheet) {

    fun onCloseClicked() {
        sheet.dismissAllowingStateLoss()
    }

    /** The page's submit action is posted; a page with none (a list) follows the button's own action, through the host, and the sheet closes. */
    fun onSubmitClicked() {
        if (sheet.viewModel.submit()) return
        val action = sheet.viewModel.submitLiveData.value?.clickAction ?: return
        sheet.activity?.let { EditionDeepLinkRouter.handler?.handleAction(it, action, true) }
        sheet.dismissAllowingStateLoss()
    }

    /** The rows take their own taps; nothing in the sheet reacts to them beyond that. */
    fun onItemClick(position: Int, itemId: String?, adapter: UniversalAdapter) {}

    fun onItemImpression(position: Int, itemId: String?, recyclerView: RecyclerView) {}
}
