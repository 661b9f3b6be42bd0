package com.library.zomato.ordering.searchv14

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.ordering.share.RefreshActionUtils
import com.library.zomato.ordering.searchv14.data.AutoSuggestionStateProviderData
import com.library.zomato.ordering.searchv14.data.HorizontalPillRvData
import com.library.zomato.ordering.searchv14.data.SearchBarData
import com.library.zomato.ordering.searchv14.data.SearchData
import com.library.zomato.ordering.searchv14.goldtoggle.GoldToggleHelper
import com.library.zomato.ordering.searchv14.goldtoggle.ToggleData
import com.library.zomato.ordering.searchv14.viewmodels.SearchViewModel
import com.library.zomato.ordering.listing.FilterRetryData
import com.zomato.commons.network.Resource
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.android.sticky.StickyHeadContainer
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.action.ORPRefreshPageData
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfigGridLayoutManager
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import com.zomato.ui.lib.utils.rv.data.TitleRvData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.utils.rv.decoration.ZSpacingItemDecoration
import kotlinx.android.synthetic.main.fragment_search_v_fourteen.billBoardLayout
import kotlinx.android.synthetic.main.fragment_search_v_fourteen.searchBar
import kotlinx.android.synthetic.main.fragment_search_v_fourteen.searchNitroOverlay
import kotlinx.android.synthetic.main.fragment_search_v_fourteen.stickyPillView
import lib.common.utils.helpers.Prefs
import lib.common.utils.helpers.ResourceUtils

/** The results list's items, for their span configs. */
class AdapterClickListener(private val fragment: SearchV14Fragment) : SpanLayoutConfigGridLayoutManager.SpanLayoutConfigProvider {
    override fun getItemAtPosition(position: Int): Any? = fragment.searchAdapter.getItem(position)
}

/** A rail that comes on screen counts as seen (the page's snippet interaction tracks it). */
class SearchAdapterInteractionListener(private val fragment: SearchV14Fragment) : UniversalAdapter.AdapterListener {
    override fun onViewAttached(item: UniversalRvData, view: View) {
        (item as? HorizontalRvData)?.let { fragment.searchViewModel.snippetInteractionProvider.onHorizontalRailImpression(it, view) }
    }
}

/** Space above each section's header but the first. */
class DecorationConfigListener(private val fragment: SearchV14Fragment) : ZSpacingItemDecoration.SpacingProvider {
    override fun getSpacing(position: Int, parent: RecyclerView): Rect? =
        if (position > 0 && fragment.searchAdapter.getItem(position) is TitleRvData)
            Rect(0, ResourceUtils.getDimensionPixelOffset(com.library.zomato.ordering.R.dimen.sushi_spacing_base), 0, 0) else null
}

/** A tap on the failure or no-results overlay loads the page again. */
class OverlayClickListener(private val fragment: SearchV14Fragment) : NitroOverlay.OverlayClickInterface<NitroOverlayData> {
    override fun onOverlayClicked(data: NitroOverlayData?) = fragment.searchViewModel.refreshWithAppliedFilterOrGetInitalData()
}

/** The pinned pill row shows the list's pill row. */
class StickyHeaderDataCallback(private val fragment: SearchV14Fragment) : StickyHeadContainer.DataCallback {
    override fun onDataChange(position: Int) {
        fragment.stickyPillView.setData(fragment.searchAdapter.getItem(position) as? HorizontalPillRvData)
    }
}

/** The list's scroll moves the rows' animations along. */
class SearchScrollListener(private val fragment: SearchV14Fragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        fragment.onItemScrolled(recyclerView, null, fragment.searchAdapter, 0f)
    }
}

/** A location header that takes no taps. */
object NoOpLocationClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}

/** A refresh that the order-scheduling sheet asks for: a search refresh reloads the results. */
class RefreshKey(private val fragment: SearchV14Fragment) : RefreshActionUtils.RefreshCallback {
    override fun onSearchRefresh() = fragment.searchViewModel.refreshWithAppliedFilterOrGetInitalData()
    override fun onOrpRefresh(refreshPageData: ORPRefreshPageData?) {}
    override fun onCartRefresh() {}
    override fun onMenuRefresh() {}
    override fun onCrystalRefresh() {}
}

/** The gold toggle flipped: the gold mode is stored (the page reloads on the stored change). */
class GoldToggleListener(private val fragment: SearchV14Fragment, private val toggleData: ToggleData?) : GoldToggleHelper.Listener {
    override fun onToggled(isSelected: Boolean) {
        Prefs.preferences.edit().putBoolean("gold_mode_status", isSelected).apply()
    }
}

class GoldToggleDataObserver(private val fragment: SearchV14Fragment) : Observer<ToggleData?> {
    override fun onChanged(value: ToggleData?) = fragment.setupGoldToggle(value)
}

/** The billboard over the results shows while the page has one. */
class BillboardObserver(private val fragment: SearchV14Fragment) : Observer<SearchData.BillBoardInfo?> {
    override fun onChanged(value: SearchData.BillBoardInfo?) {
        fragment.billBoardLayout?.visibility = if (value == null) View.GONE else View.VISIBLE
    }
}

class SearchIconVisibilityObserver(private val fragment: SearchV14Fragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.searchBar?.visibility = if (value) View.GONE else View.VISIBLE
    }
}

/**
 * The page's rows: shown when loaded; while the first page loads the placeholder shows; a failure
 * of the first page shows its message over the page (a tap retries), one of a later page a footer
 * that retries it.
 */
class SearchDataObserver(private val fragment: SearchV14Fragment) : Observer<Resource<List<UniversalRvData>>> {
    override fun onChanged(value: Resource<List<UniversalRvData>>) {
        val overlay = fragment.searchNitroOverlay ?: return
        when (value.status) {
            Resource.Status.SUCCESS -> fragment.showSearchResults(value.data.orEmpty())
            Resource.Status.LOADING -> overlay.setOverlayType(3)
            Resource.Status.ERROR -> when (fragment.searchViewModel.requestType) {
                SearchViewModel.SearchRequestType.LOAD_MORE -> fragment.searchAdapter.updateLoadMoreState(
                    UniversalAdapter.LoadMoreRequestState.ERROR, null, value.message)
                else -> {
                    fragment.searchAdapter.setData(null)
                    overlay.data?.noContentViewData?.title = value.message
                        ?: ResourceUtils.getString(com.library.zomato.ordering.R.string.search_results_failed)
                    overlay.setOverlayType(1)
                }
            }
        }
    }
}

class PageBackgroundColorObserver(private val fragment: SearchV14Fragment) : Observer<ColorData?> {
    override fun onChanged(value: ColorData?) {
        value?.let { fragment.view?.setBackgroundColor(android.graphics.Color.parseColor(it.hex ?: return)) }
    }
}

/** The page's header: the title the backend gives it goes over the location. */
class HeaderDataObserver(private val fragment: SearchV14Fragment) : Observer<AutoSuggestionStateProviderData?> {
    override fun onChanged(value: AutoSuggestionStateProviderData?) {
        value?.title?.text?.let { fragment.locationSnippet?.title = it }
    }
}

/** The search bar's placeholder and what its tap opens. */
class SearchBarDataObserver(private val fragment: SearchV14Fragment) : Observer<SearchBarData?> {
    override fun onChanged(value: SearchBarData?) {
        fragment.searchBarData = value
        value?.placeHolder?.let { fragment.searchBar?.setHint(it) }
    }
}
