package com.zomato.library.edition.misc.delegates

import androidx.recyclerview.widget.RecyclerView
import com.zomato.library.edition.misc.views.EditionGenericBottomSheet
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter

/** What the sheet's own controls do: the outer area closes it, the submit button posts its page. */
class EditionSheetDelegate(private val sheet: EditionGenericBottomSheet) {

    fun onCloseClicked() {
        sheet.dismissAllowingStateLoss()
    }

    fun onSubmitClicked() {
        sheet.viewModel.submit()
    }

    /** The rows take their own taps; nothing in the sheet reacts to them beyond that. */
    fun onItemClick(position: Int, itemId: String?, adapter: UniversalAdapter) {}

    fun onItemImpression(position: Int, itemId: String?, recyclerView: RecyclerView) {}
}
