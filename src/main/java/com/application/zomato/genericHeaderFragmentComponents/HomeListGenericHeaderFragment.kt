/*
 * Shows a list under a collapsing app bar, with HomeListGenericHeaderVM behind it. onViewInflated
 * sets up the grid layout manager, spacing decoration and adapter, observes the view model's list
 * and header data, then starts the first fetch. A listing refresh event on the EventBus triggers
 * the fetch again. The app bar offset listener switches between two header styles and status bar
 * configs, and isCollapsed reads the current style back from collapsed_title's visibility. The
 * view model is built lazily from the arguments, so they must be set, as newInstance does, before
 * its first use.
 */
package com.application.zomato.genericHeaderFragmentComponents

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.application.core.header.BackArrowClickListener
import app.application.core.header.DefaultPaymentHandler
import app.application.core.header.HeaderDataObserver
import app.application.core.header.HomeListGenericHeaderRepo
import app.application.core.header.HomeListSpanLayoutConfigProvider
import app.application.core.header.RvDataObserver
import app.ordering.share.ListingRefreshKey
import app.library.ordering.core.home.ScrollToItemHandler
import app.home.listeners.SearchAdapterFactory
import lib.commons.events.AppEvent
import lib.commons.events.EventBus
import lib.common.utils.helpers.ResourceUtils
import app.platform.ui.android.base.StatusBarHandler
import app.platform.ui.android.base.TopLevelScrollable
import com.zomato.ui.lib.data.interfaces.IdentifiableItem
import com.zomato.ui.lib.utils.rv.decorations.MenuSpacingDecoration
import app.platform.ui.lib.organisms.snippets.renderers.LifecycleAwareRenderer
import app.platform.ui.lib.organisms.snippets.renderers.ListContentRenderer
import app.platform.ui.lib.organisms.snippets.renderers.ListHeaderRenderer
import com.application.zomato.R
import com.application.zomato.genericHeaderFragmentComponents.data.GenericFragmentConfig
import com.application.zomato.genericHeaderFragmentComponents.interfaces.SubTabConfig
import com.library.zomato.ordering.crystalrevolution.data.interactions.ScrollToItemActionData
import com.library.zomato.ordering.home.repo.SnippetInteractionProvider
import com.zomato.ui.android.baseClasses.StatusBarConfig
import com.zomato.ui.android.mvvm.viewmodel.fragment.LazyStubFragment
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfigGridLayoutManager
import com.zomato.ui.lib.utils.ZLifecycleObserver
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import kotlinx.android.synthetic.main.fragment_generic_home_header.*
import java.lang.ref.WeakReference

class HomeListGenericHeaderFragment : LazyStubFragment(), TopLevelScrollable, ScrollToItemHandler {

    /**
     * Subscribed in onViewInflated and unsubscribed in onDestroy; each ListingRefreshKey event
     * refetches the data.
     */
    private val refreshObserver = Observer<AppEvent> {
        viewModel.fetchData()
    }

    /**
     * Null until onViewInflated casts homeNitroOverlay; ObserveDataLetLambda reads it to change
     * the overlay type once data arrives.
     */
    var overlay: NitroOverlay<NitroOverlayData>? = null

    /**
     * Shared with LifecycleAwareRenderer in the adapter; it is tied to the view lifecycle at the
     * end of onViewInflated.
     */
    private val lifecycleObserver: ZLifecycleObserver = ZLifecycleObserver()

    /**
     * Used as the scroll offset in scrollToItem.
     */
    private val spanSpacing = ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_micro)

    /**
     * Falls back to a repo built without arguments when "api_action_data" is missing or is not a
     * GenericFragmentConfig; activity!! throws if first accessed while the fragment is detached.
     */
    private val viewModel: HomeListGenericHeaderVM by lazy {
        val apiData = (arguments?.getSerializable("api_action_data") as? GenericFragmentConfig)?.apiCallActionData
        val apiDataProvider = apiData?.let { HomeListGenericHeaderRepo(it) } ?: HomeListGenericHeaderRepo()
        ViewModelProvider(
            this,
            HomeListGenericHeaderVM.Factory(
                apiDataProvider,
                SnippetInteractionProvider(
                    activity!!,
                    "key_interaction_source_home",
                    navigator = this
                )
            )
        ).get(HomeListGenericHeaderVM::class.java)
    }

    /**
     * First access also forces creation of the view model.
     */
    private val adapter by lazy {
        UniversalAdapter(
            SearchAdapterFactory.createHomeListAdapter(
                viewModel,
                listOf(
                    ListHeaderRenderer(),
                    LifecycleAwareRenderer(lifecycleObserver, viewModel),
                    ListContentRenderer()
                )
            )
        )
    }

    /**
     * True whenever collapsed_title is INVISIBLE or GONE, which is the state the second offset
     * callback leaves. It is passed to the offset listener and used by onFragmentShown.
     */
    val isCollapsed: () -> Boolean = {
        collapsed_title.visibility != View.VISIBLE
    }

    /**
     * Always returns true to report the request as handled.
     */
    override fun goToTopLevel(): Boolean {
        homeRecyclerView.smoothScrollToPosition(0)
        return true
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_generic_home_header
    }

    /**
     * Finds the first IdentifiableItem with a matching id. For example, with items [A(id "x"),
     * B(id "y")] and id "y", the index is 1. A miss gives -1, which takeIf drops, so nothing
     * happens. On a hit the app bar collapses before the scroll.
     */
    override fun scrollToItem(actionData: ScrollToItemActionData) {
        val allItems = viewModel.getRvData().value?.data
        // The scroll is silently skipped if the layout manager is not a
        // SpanLayoutConfigGridLayoutManager.
        allItems?.indexOfFirst { it is IdentifiableItem && it.id == actionData.id }?.takeIf { it >= 0 }
            ?.let {
                header_root.setExpanded(false)
                (homeRecyclerView.layoutManager as? SpanLayoutConfigGridLayoutManager)?.scrollToPositionWithOffset(
                    it,
                    spanSpacing
                )
            }
    }

    /**
     * Unsubscribes here because the refresh observer outlives the view.
     */
    override fun onDestroy() {
        EventBus.unsubscribe(ListingRefreshKey, refreshObserver)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Resolved from the parent on every access; when it is null, every status bar update is
     * skipped.
     */
    private val statusBarListener
        get() = getFromParent(StatusBarHandler::class.java)

    /**
     * Reapplies the status bar config to match the current header state each time the fragment is
     * shown again.
     */
    override fun onFragmentShown() {
        super.onFragmentShown()
        if (isCollapsed())
            statusBarListener?.setStatusBarConfig(StatusBarConfig.TITLE_HIDDEN)
        else
            statusBarListener?.setStatusBarConfig(StatusBarConfig.TITLE_SHOWN)
    }

    override fun onViewInflated(view: View, savedInstanceState: Bundle?) {
        with(homeRecyclerView) {
            this.layoutManager =
                SpanLayoutConfigGridLayoutManager(
                    this@HomeListGenericHeaderFragment.context,
                    spanLayoutConfigProvider = HomeListSpanLayoutConfigProvider(
                        this@HomeListGenericHeaderFragment
                    )
                ).apply { recycleChildrenOnDetach = true }
        }

        // The spacing config reads the adapter to decide the gaps between items.
        homeRecyclerView.addItemDecoration(
            MenuSpacingDecoration(
                HomeListHeaderSpacingConfiguration(
                    adapter
                )
            )
        )
        homeRecyclerView.adapter = adapter
        // Both observers are bound to viewLifecycleOwner, so updates stop once the view is
        // destroyed.
        viewModel.getRvData().observe(viewLifecycleOwner, RvDataObserver(this))

        viewModel.getHeaderData().observe(viewLifecycleOwner, HeaderDataObserver(this))

        viewModel.fetchData()
        // This is a safe cast, so overlay stays null if the view is not a NitroOverlay, and the
        // calls below then do nothing.
        overlay = homeNitroOverlay as? NitroOverlay<NitroOverlayData>
        overlay?.setItem(NitroOverlayData().apply {
            overlayType = 2
            progressBarType = 1
        })
        overlay?.setOverlayClickInterface(DefaultPaymentHandler(this))
        // The first lambda shows collapsed_title with a red header, TITLE_SHOWN and a grey arrow.
        // The second hides the title, uses a grey header, TITLE_HIDDEN and a red arrow. The view
        // model decides which one runs for a given offset.
        header_root.addOnOffsetChangedListener(
            viewModel.getAppBarLayoutOffsetListener({
                collapsed_title.visibility = View.VISIBLE
                collapsed_title.bringToFront()
                collapse_overlay_view.visibility = View.VISIBLE
                header_root.background = ResourceUtils.getColorDrawable(R.color.sushi_red_500)
                statusBarListener?.setStatusBarConfig(StatusBarConfig.TITLE_SHOWN)
                toolbar_arrow_back.setTextColor(ResourceUtils.getColor(R.color.sushi_grey_100))
            }, {
                collapsed_title.visibility = View.INVISIBLE
                collapse_overlay_view.visibility = View.GONE
                header_root.background = ResourceUtils.getColorDrawable(R.color.sushi_grey_50)
                statusBarListener?.setStatusBarConfig(StatusBarConfig.TITLE_HIDDEN)
                toolbar_arrow_back.setTextColor(ResourceUtils.getColor(R.color.sushi_red_500))
            }, isCollapsed)
        )

        // newInstance stores a nullable Boolean here, and a null or missing value reads as false,
        // so the arrow stays hidden.
        if (arguments?.getBoolean("should_show_back_arrow") == true) {
            toolbar_arrow_back.visibility = View.VISIBLE
            toolbar_arrow_back.setTextColor(ResourceUtils.getColor(R.color.sushi_red_500))
            toolbar_arrow_back.setOnClickListener(BackArrowClickListener(this))
        }
        // Stays invisible until ObserveDataLetLambda makes it visible again.
        header_root.visibility = View.INVISIBLE
        EventBus.subscribe(ListingRefreshKey, refreshObserver)
        // Bind the observer to the view lifecycle
        val viewLifecycle = viewLifecycleOwner.lifecycle
        // Holds the view lifecycle weakly, so this reference alone does not keep a destroyed
        // view's lifecycle reachable.
        lifecycleObserver.lifecycleRef = WeakReference(viewLifecycle)
        viewLifecycle.addObserver(lifecycleObserver)
    }

    companion object {
        /**
         * Packs every parameter into the arguments bundle. Only "api_action_data" and
         * "should_show_back_arrow" are read by this class's shown code.
         */
        fun newInstance(
            extraParams: HashMap<String, String>?,
            subTabPageType: String,
            apiData: SubTabConfig?,
            shouldShowBackArrow: Boolean?
        ): HomeListGenericHeaderFragment {
            val bundle = Bundle()
            val fragment = HomeListGenericHeaderFragment()
            bundle.putSerializable("key_extra_params", extraParams)
            bundle.putString("sub_tab_page_type", subTabPageType)
            bundle.putSerializable("api_action_data", apiData)
            bundle.putSerializable("should_show_back_arrow", shouldShowBackArrow)
            fragment.arguments = bundle
            return fragment
        }
    }
}
