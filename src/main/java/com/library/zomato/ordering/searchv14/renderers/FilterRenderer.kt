/*
 * Builds the results list's filter row on top of TextRowRenderer. The label and the tap are read
 * from the SearchViewModel at bind time, and the tap opens a FilterSheetFragment whose apply
 * callback hands the chosen keys back to the same view model.
 */
package com.library.zomato.ordering.searchv14.renderers

import androidx.fragment.app.FragmentActivity
import com.library.zomato.ordering.R
import com.library.zomato.ordering.searchv14.data.SearchData
import com.library.zomato.ordering.searchv14.filterv14.FilterSheetFragment
import com.library.zomato.ordering.searchv14.viewholders.PillView
import com.library.zomato.ordering.searchv14.viewmodels.SearchViewModel
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import lib.common.utils.helpers.ResourceUtils

/** The results list's filter row: "Filters" with how many are applied; a tap opens the filter sheet. */
class FilterRenderer(private val pillInteraction: PillView.PillInteraction, private val filterViewModel: SearchViewModel) :
    TextRowRenderer<FilterRenderer.Data>(Data::class.java) {

    /**
     * filterInfo may be null, and then the row has no tap.
     */
    class Data(val filterInfo: SearchData.FilterInfo?) : UniversalRvData

    override fun text(item: Data): String {
        val applied = filterViewModel.getCurrentlyAppliedFilters().size
        // With three applied filters the row reads the search_filters string followed by " (3)";
        // with none it reads the string alone.
        return ResourceUtils.getString(R.string.search_filters) + if (applied > 0) " ($applied)" else ""
    }

    override fun onTap(item: Data): (() -> Unit)? {
        // Without a filter dialog object this returns null, so the row is not clickable.
        val dialog = item.filterInfo?.filterDialogObject ?: return null
        // The context is fetched when the row is tapped, not when it is bound. If that context is
        // not a FragmentActivity, the tap does nothing. The sheet's second callback argument is
        // ignored.
        return {
            (filterViewModel.injectDialogContext() as? FragmentActivity)?.let { activity ->
                FilterSheetFragment.newInstance(dialog).also { sheet ->
                    sheet.onApply = { current, _ -> filterViewModel.applyFilterKeys(current) }
                }.show(activity.supportFragmentManager, "filter_sheet")
            }
        }
    }
}
