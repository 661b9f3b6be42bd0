/*
 * Hosts one menu tab: it builds a RecyclerView of menu snippets for the tab id passed in its
 * arguments, drives it from a MenuViewModel created on top of the shared MenuCartViewModel, and
 * mirrors pinned rows into a separate sticky header and filter bar. onViewCreated must run in
 * order: view model first, then renderers and adapter, then initRv, then the LiveData observers,
 * which mostly hand each event to a small observer class that calls back into this fragment.
 * Adapter edits come from view model events (insert, remove, expand, collapse, highlight scroll).
 * A bus subscription for bookmark changes is opened at the end of onViewCreated and closed in
 * onDetach.
 */
package com.library.zomato.ordering.menucart.views

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import lib.commons.events.AppEvent
import lib.commons.events.EventBus
import commons.livedata.EventObserver as ObserverWrapper
import app.commons.utils.events.SingleLiveEvent
import lib.common.utils.network.ResponseCallback
import lib.common.utils.helpers.ResourceUtils
import lib.order.core.analytics.Analytics
import app.common.ui.kit.animation.controller.MenuItemAnimationCallback
import app.uikit.decoration.ItemDecorationWrapper
import lib.uikit.data.BasePageData
import com.zomato.ui.lib.utils.rv.decorations.MenuSpacingDecoration
import app.commons.ui.android.scroll.ScrollListenerFactory
import app.ordering.share.ApiCallHelper
import app.ordering.impl.core.helpers.BookmarkEventKey
import com.library.zomato.ordering.menucart.tracking.MenuCartConfig
import app.ordering.impl.core.menu.rv.MenuDividerDecoration
import app.ordering.impl.core.menu.rv.StickyHeaderDecoration
import app.menu.dish.DishFilterSearchViewHolder
import app.menu.dish.MenuExpandableHeaderViewHolder
import app.ordering.impl.core.menu.tab.CartActionObserver
import app.menucart.listeners.ClearCartObserver
import app.ordering.impl.core.menu.tab.DataSetChangedObserver
import app.ordering.impl.core.menu.tab.DialogObserver
import app.menucart.listeners.InsertRangeObserver
import app.ordering.impl.core.menu.tab.ItemChangedObserver
import app.ordering.impl.core.menu.tab.ListDataObserver
import app.menucart.listeners.MenuColorObserver
import app.menucart.listeners.MenuScheduleObserver
import app.menucart.listeners.MenuTabBgColorProvider as MenuTabDecorationProvider
import app.menucart.listeners.MenuTabSmoothScroller
import app.ordering.impl.core.menu.tab.MenuTabSpanLayoutConfig
import app.ordering.impl.core.menu.tab.NavigationObserver
import app.ordering.impl.core.menu.tab.RefreshObserver
import app.menucart.listeners.RemoveRangeObserver
import app.ordering.impl.core.menu.tab.RestaurantStateObserver
import app.menucart.listeners.ScrollObserver
import app.ordering.impl.core.menu.tab.SnackbarObserver
import app.menucart.listeners.StickyItemRunnable
import app.ordering.impl.core.menu.tab.ToastObserver
import app.menucart.listeners.UpdateItemObserver
import app.menu.viewmodel.MenuCartViewModel
import app.menu.viewmodel.MenuEventHandler
import app.menu.viewmodel.MenuViewModel
import app.ordering.impl.core.metrics.EventTracker
import tracking.analytics.AnalyticsTracker
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.BookmarkClickActionData
import com.library.zomato.ordering.home.BaseAnimControllerImpl
import com.library.zomato.ordering.home.repo.SnippetInteractionProvider
import com.library.zomato.ordering.menucart.models.MenuCollapsibleItemData
import com.library.zomato.ordering.menucart.rv.MenuSpacingConfigurationProvider
import com.library.zomato.ordering.menucart.rv.data.BaseExpandableHeaderData
import com.library.zomato.ordering.menucart.rv.data.DishFilterSearchData
import com.library.zomato.ordering.menucart.rv.data.MenuExpandableHeaderData
import com.library.zomato.ordering.menucart.rv.data.MenuFilterSearchData
import com.library.zomato.ordering.menucart.rv.data.MenuHeaderData
import com.library.zomato.ordering.menucart.rv.data.RecommendedItemScrollData
import com.library.zomato.ordering.menucart.rv.renderers.DishTypeTagVR
import com.library.zomato.ordering.orderscheduling.OrderScheduleSelectorFragment
import com.library.zomato.ordering.views.actionBar.ACTION_TYPE
import com.library.zomato.ordering.views.actionBar.ActionItemsBarData
import com.zomato.ui.android.baseClasses.BaseFragment
import com.zomato.ui.android.sticky.StickyHeadContainer
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.ApiCallActionData
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfigGridLayoutManager
import com.zomato.ui.lib.organisms.snippets.imagetext.type13.ImageTextSnippetDataType13
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type10.V2ImageTextSnippetDataType10
import com.zomato.ui.lib.utils.ViewUtilsKt
import com.zomato.ui.lib.utils.onListRendered
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import f.j.b.f.h.a.um
import kotlinx.android.synthetic.main.fragment_sub_menu.*
import unnamed.RecommendedItemScrollRunnable

class MenuTabFragment : BaseFragment(),
    MenuItemAnimationCallback {

    /**
     * Stays null when no MenuCartViewModel is found in onViewCreated; then no adapter is built,
     * initRv is skipped and none of the observers are attached.
     */
    var viewModel: MenuEventHandler? = null
    /**
     * Set once in onViewCreated and shared with the scroll, decoration, sticky header and bus
     * callbacks, which all read it through this field.
     */
    var adapter: UniversalAdapter? = null
    /**
     * Assigned in onViewCreated before any observer is attached, so the highlight observer can use
     * it; reading it earlier throws.
     */
    lateinit var smoothScroller: LinearSmoothScroller
    var collapsingToolbarHeight: Int = 0
    /**
     * Mirrors DishFilterSearchData rows into search_filter_view when that row is pinned by the
     * sticky header callback.
     */
    var searchFilterHolder: DishFilterSearchViewHolder? = null
    /**
     * Draws MenuHeaderData rows into sticky_header when such a row is pinned.
     */
    var stickyHeaderHolder: MenuExpandableHeaderViewHolder? = null

    /**
     * Receives the fragment's lifecycle state so snippet animations in the adapter can follow
     * pause and resume.
     */
    val animController = BaseAnimControllerImpl()
    // Items to jump before smooth scrolling to a far item
    val scrollThreshold: Int = 20
    /**
     * Not read anywhere in the code shown here.
     */
    val scrollOffsetDp: Float = 60f
    /**
     * Per-view-type cap applied to the recycled view pool in initRv.
     */
    val recycledViewCacheSize: Int = 20

    companion object {
        const val COLLAPSING_TOOLBAR_HEIGHT_KEY = "collapsing_toolbar_height"
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sub_menu, parent, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with the subscribe call at the end of onViewCreated, so bookmark events keep
        // arriving while the fragment is attached, even between view recreations.
        EventBus.unsubscribe(BookmarkEventKey, eventObserver)
    }

    override fun onPause() {
        super.onPause()
        // Drops the animation state to STARTED while paused; onResume raises it back to RESUMED.
        animController.setLifecycleState(this.adapter, Lifecycle.State.STARTED)
    }

    override fun onResume() {
        super.onResume()
        animController.setLifecycleState(this.adapter, Lifecycle.State.RESUMED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing bundle or key both give 0.
        collapsingToolbarHeight = arguments?.getInt(COLLAPSING_TOOLBAR_HEIGHT_KEY, 0) ?: 0
        // An absent tab id becomes an empty string and is still passed to the factory.
        val menuTabId = arguments?.getString("menu_tab_id", "") ?: ""

        get(MenuCartViewModel::class.java)?.let { cartViewModel ->

            val factory = MenuViewModel.Factory(
                tabId = menuTabId,
                cartModel = cartViewModel,
                config = MenuCartConfig
            )

            // Scoped to this fragment, so each tab gets its own MenuViewModel while sharing the
            // cart view model it was built from.
            viewModel = ViewModelProvider(this, factory).get(MenuViewModel::class.java)
        }

        smoothScroller = MenuTabSmoothScroller(this, context)

        // A non-null list here only means the view model exists; the adapter is given the second
        // list built below, whose interaction provider overrides the click handlers.
        val data = viewModel?.getRendererHelper()?.getRenderers(viewModel!!, object : SnippetInteractionProvider(activity!!, "key_interaction_source_home") {})

        if (data != null) {
            // Renderers with click handling, used by the adapter
            val toSend = viewModel!!.getRendererHelper().getRenderers(viewModel!!, object : SnippetInteractionProvider(activity!!, "key_interaction_source_home") {

                // Runs the default handling first, then, if the click action carries
                // ApiCallActionData, fires that call and tells the view model on success; failures
                // are ignored.
                override fun OnImageTextSnippetClicked13(item: ImageTextSnippetDataType13) {
                    super.OnImageTextSnippetClicked13(item)

                    item.clickAction?.let {
                        (it.actionData as? ApiCallActionData)?.let { apiCallActionData ->
                            ApiCallHelper.makeApiCall(apiCallActionData, object : ResponseCallback<Any> {
                                override fun onSuccess(response: Any) {
                                    viewModel?.onApiCallSuccess()
                                }

                                override fun onFailure(error: Throwable?) {
                                }
                            }, true)

                            // Returns from the whole click handler, not only from the lambda,
                            // because let is inlined.
                            return
                        }
                    }
                }

                // An API-call action replaces the default handling entirely; every other action
                // type, including a null item, goes to the super implementation.
                override fun onImageTextType43Click(item: ActionItemData?) {
                    when (val actionData = item?.actionData) {
                        is ApiCallActionData -> {
                            ApiCallHelper.makeApiCall(actionData, object : ResponseCallback<Any> {
                                override fun onSuccess(response: Any) {
                                    viewModel?.onApiCallSuccess()
                                }

                                override fun onFailure(error: Throwable?) {}

                            }, true)
                        }

                        else -> super.onImageTextType43Click(item)
                    }
                }


                // The default handling always runs first. A "change_app_location" click action
                // opens location search on the host activity, if it is a MenuCartActivity;
                // otherwise a right button of type "open_time_slot_selector" logs a tap and opens
                // the schedule selector.
                override fun onImageTextType7V10ActionClick(item: V2ImageTextSnippetDataType10?) {
                    super.onImageTextType7V10ActionClick(item)
                    val actionType = item?.clickAction?.actionType
                    if (actionType == "change_app_location") {
                        (this@MenuTabFragment.activity as? MenuCartActivity)?.let { it.navigator.openLocationSearch(it.viewModel?.getLocationSearchConfig(), 111) }
                    } else {

                        val rightButtonActionType = item?.rightButton?.clickAction?.actionType
                        if (rightButtonActionType == "open_time_slot_selector") {
                            um.trackTap(AnalyticsTracker.instance, item as? BasePageData, null, null, null, 12, null)
                            (this@MenuTabFragment.activity as? MenuCartActivity)?.let {
                                // The right button's action data is passed only if it is
                                // ApiCallActionData, otherwise null; the selector's button clicks
                                // go back through viewModel.handleActionItem.
                                it.showOrderScheduleSelector(
                                        OrderScheduleSelectorFragment.InitModel(
                                                OrderScheduleSelectorFragment.Companion.EntryPoint.TYPE_MENU,
                                                item?.rightButton?.clickAction?.actionData as? ApiCallActionData),
                                        object : OrderScheduleSelectorFragment.OnButtonClickListener {
                                            override fun onButtonClicked(actionItemData: ActionItemData) {
                                                viewModel?.handleActionItem(actionItemData)
                                            }
                                        }
                                )
                            }
                        }
                    }
                }
            })

            adapter = UniversalAdapter(toSend)

            // Must follow the adapter assignment, since initRv dereferences the adapter with !!
            // when adding the spacing decoration.
            initRv()
        }

        // A third renderer list, plus the dish-type tag renderer, feeds the filter bar holder;
        // without a view model it is empty.
        val filterSnippets = viewModel?.let { menuViewModel ->
            menuViewModel.getRendererHelper().getRenderers(menuViewModel, object : SnippetInteractionProvider(activity!!, "key_interaction_source_home") {}).apply {
                add(DishTypeTagVR(menuViewModel))
            }
        } ?: ArrayList()

        @Suppress("UNCHECKED_CAST")
        searchFilterHolder = DishFilterSearchViewHolder(search_filter_view, filterSnippets as List<com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer<com.zomato.ui.lib.utils.rv.data.UniversalRvData, RecyclerView.ViewHolder?>?>, viewModel)
        with(searchFilterHolder) {
            // Keeps the holder's own side and top padding and zeroes the bottom so the filter bar
            // sits flush with the list.
            this!!.itemView.setPadding(this.itemView.paddingStart, this.itemView.paddingTop, this.itemView.paddingEnd, 0)
        }

        stickyHeaderHolder = MenuExpandableHeaderViewHolder(sticky_header, viewModel)

        // All three pinned views start hidden; stickyHeaderCallback shows the one matching the row
        // currently pinned.
        search_filter_view.visibility = View.GONE
        sticky_header.visibility = View.GONE
        filter_header_between_space.visibility = View.GONE
        val horizontalMacroPadding = ResourceUtils.getDimen(R.dimen.sushi_spacing_macro)
        val horizontalMiniPadding = ResourceUtils.getDimen(R.dimen.sushi_spacing_mini)
        // Gives the header content mini spacing on top and macro spacing below.
        stickyHeaderHolder?.itemView?.findViewById<ViewGroup>(R.id.content)?.apply {
            setPadding(paddingStart, horizontalMiniPadding, paddingEnd, horizontalMacroPadding)
        }

        // Fires once the list first renders; a missing restaurant id is sent as an empty string to
        // both trackers.
        recyclerView?.onListRendered {
            Analytics.trackEvent("MENU_RENDERED", mapOf(Pair("res_id", viewModel?.getRestaurantData()?.resId?.toString()
                    ?: "")))
            EventTracker.track("MENU_RENDERED", viewModel?.getRestaurantData()?.resId?.toString()
                    ?: "")
        }

        // Every observer uses viewLifecycleOwner, so they detach when the view is destroyed and
        // are added again with the next view.
        viewModel?.apply {
            this.getListData()?.observe(viewLifecycleOwner, ListDataObserver(this@MenuTabFragment))
            getRefreshEvent().observe(viewLifecycleOwner, RefreshObserver(this@MenuTabFragment))
            getItemChangedEvent().observe(viewLifecycleOwner, ItemChangedObserver(this@MenuTabFragment))
            updateItemEvent.observe(viewLifecycleOwner, UpdateItemObserver(this@MenuTabFragment))
            // Adding inserts the recommended items right after the anchor row; removing always
            // deletes exactly 3 rows starting there, whatever was inserted.
            this.getRecommendedItemsEvent().observe(viewLifecycleOwner, ObserverWrapper<RecommendedItemScrollData> { positionItemsPair ->
                if (positionItemsPair.isAdded) {
                    adapter?.addItems(positionItemsPair.items, positionItemsPair.position + 1)
                    if (positionItemsPair.shouldScroll) {
                        // The first runnable is posted only when scrolling is requested, after 450
                        // ms; the second is posted in every added case, after 550 ms.
                        Handler(Looper.getMainLooper()).postDelayed(RecommendedItemScrollRunnable(0, this@MenuTabFragment, positionItemsPair), 450)
                    }
                    Handler().postDelayed(RecommendedItemScrollRunnable(1, this@MenuTabFragment, positionItemsPair), 550)
                } else {
                    adapter?.removeItems(positionItemsPair.position + 1, 3)
                }
            })

            // Finds the first adapter row the renderer helper matches to the id; indexOfFirst
            // gives -1 when none match, which the range check below rejects.
            this.getHighlightEvent().observe(viewLifecycleOwner, ObserverWrapper<String> { itemId ->
                val itemPos: Int? = adapter?.items?.indexOfFirst { item ->
                    viewModel?.getRendererHelper()?.matchesItemId(itemId, item) == true
                }

                itemPos?.let {
                    if (it in 0 until (adapter?.itemCount ?: 0)) {
                        val layoutManager = recyclerView.layoutManager
                        // The cast assumes the layout manager set in initRv is a
                        // LinearLayoutManager.
                        val currentPosition = (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()

                        // jumps closer to the item before smooth scrolling
                        if (Math.abs(it - currentPosition) > scrollThreshold) {
                            // scroll forward to item
                            if (it > currentPosition) {
                                // Jumps without animation so the smooth scroll covers at most 20
                                // rows; for example, target 50 from first visible 5 differs by 45,
                                // so the list jumps to 30 and then glides to 50.
                                recyclerView.scrollToPosition(it - scrollThreshold)
                            }
                            // scroll backward to item
                            else {
                                // Going back, target 10 from first visible 80 jumps to 30 first.
                                recyclerView.scrollToPosition(it + scrollThreshold)
                            }
                        }
                        smoothScroller.targetPosition = it

                        recyclerView.layoutManager?.let { manager ->
                            (manager as LinearLayoutManager).startSmoothScroll(smoothScroller)
                        }

                        (viewModel?.getScrollCompletedEvent() as? SingleLiveEvent<Void>)?.value = null
                    }
                }
            })

            getDataSetChangedEvent().observe(viewLifecycleOwner, DataSetChangedObserver(this@MenuTabFragment))

            // Handles expand and collapse of a section: the header row is updated in place and its
            // children are inserted or removed right after it.
            this.getCollapsibleItemEvent().observe(viewLifecycleOwner, ObserverWrapper<MenuCollapsibleItemData> { menuCollapsibleItemData ->
                adapter?.let { adapter ->
                    menuCollapsibleItemData.headerData?.let {
                        val headerIndex = menuCollapsibleItemData.position
                        // Only an in-range header index is written; the insert or remove below
                        // runs even when this check fails.
                        if (headerIndex >= 0 && headerIndex < adapter.itemCount) {
                            (adapter.items[headerIndex] as? BaseExpandableHeaderData)?.expanded = menuCollapsibleItemData.expand
                            adapter.items[headerIndex] = menuCollapsibleItemData.headerData!!
                            // Passes the new header as payload so the row can rebind partially
                            // instead of fully.
                            adapter.notifyItemChanged(headerIndex, menuCollapsibleItemData.headerData)
                        }

                        if (menuCollapsibleItemData.expand) {
                            // For a header at 4 with 6 children, expanding inserts them at 5 to
                            // 10.
                            this@MenuTabFragment.adapter?.addItems(menuCollapsibleItemData.items, menuCollapsibleItemData.position + 1)
                        } else if (menuCollapsibleItemData.headerData != null) {
                            this@MenuTabFragment.adapter?.items?.let { items ->
                                val positionStart = menuCollapsibleItemData.position + 1
                                // Collapsing asks the renderer helper how many child rows follow
                                // the header; the same header at 4 removes 6 rows from 5. A null
                                // view model removes nothing.
                                val itemCount = viewModel?.getRendererHelper()?.getChildItemCount(items, menuCollapsibleItemData)
                                        ?: 0
                                this@MenuTabFragment.adapter?.removeItems(positionStart, itemCount)
                            }
                        }

                        val stickyItemRunnable = StickyItemRunnable(menuCollapsibleItemData, adapter, this@MenuTabFragment, menuCollapsibleItemData)
                        // Posted 200 ms later on the root view so the sticky state is computed
                        // after the insert or remove has been applied.
                        root?.postDelayed(stickyItemRunnable, 200)
                    }
                }
            })

            // Notifies one row with the Boolean as its change payload.
            getItemPayloadEvent().observe(viewLifecycleOwner, ObserverWrapper<Pair<Int, Boolean>> { pair ->
                adapter?.notifyItemChanged(pair.first, pair.second)
            })

            // The remaining events are handed to dedicated observer classes that receive this
            // fragment or view model.
            getCartActionEvent().observe(viewLifecycleOwner, CartActionObserver(this))
            getDialogEvent().observe(viewLifecycleOwner, DialogObserver(this))
            toastEvent.observe(viewLifecycleOwner, ToastObserver(this))
            getNavigationEvent().observe(viewLifecycleOwner, NavigationObserver(this))
            getRemoveRangeEvent().observe(viewLifecycleOwner, RemoveRangeObserver<Any>(this@MenuTabFragment))
            getInsertRangeEvent().observe(viewLifecycleOwner, InsertRangeObserver<Any>(this@MenuTabFragment))
            getClearCartEvent().observe(viewLifecycleOwner, ClearCartObserver(this@MenuTabFragment))
            getMenuScheduleEvent().observe(viewLifecycleOwner, MenuScheduleObserver(this@MenuTabFragment))
            getMenuColorEvent().observe(viewLifecycleOwner, MenuColorObserver(this@MenuTabFragment))
            getSnackbarEvent().observe(viewLifecycleOwner, SnackbarObserver(this@MenuTabFragment))

            // Observes restaurant state only when the restaurant data exposes state LiveData.
            viewModel?.getRestaurantData()?.getStateData()?.observe(viewLifecycleOwner, RestaurantStateObserver(this, this@MenuTabFragment))
        }

        // Subscribed after the adapter exists, since the bookmark handler reads adapter rows.
        EventBus.subscribe(BookmarkEventKey, eventObserver)

    }

    private fun initRv() {

        with(recyclerView) {
            // Scales fling velocity to 80 percent, so flings travel less far.
            setFlingVelocityMultiplier(0.8f)

            // Limits the recycled views kept for each renderer type of this tab
            viewModel?.getRendererHelper()?.getRendererTypes()?.forEach {
                this@MenuTabFragment.adapter?.let { ad ->
                    val typeIndex = ad.rendererTypes.indexOf(it)
                    recycledViewPool.setMaxRecycledViews(
                        if (typeIndex == -1) Int.MIN_VALUE else typeIndex,
                        recycledViewCacheSize
                    )
                }
            }

            // Declares that content changes do not alter the RecyclerView's own size.
            setHasFixedSize(true)

            adapter = this@MenuTabFragment.adapter

            // The span config receives the RecyclerView so it can size rows from its adapter.
            layoutManager = SpanLayoutConfigGridLayoutManager(context, MenuTabSpanLayoutConfig(this))

            addOnScrollListener(ScrollListenerFactory.create(ScrollObserver(this, this@MenuTabFragment)))

            addItemDecoration(ItemDecorationWrapper(MenuTabDecorationProvider(this, this@MenuTabFragment)))

            val mPaddingSide = ResourceUtils.getDimen(R.dimen.sushi_spacing_page_side)
            // Side spacing uses the page-side dimension; the adapter must already be set or this
            // throws.
            addItemDecoration(MenuSpacingDecoration(MenuSpacingConfigurationProvider(mPaddingSide, this@MenuTabFragment.adapter!!)))
            addItemDecoration(MenuDividerDecoration())

            // For Sticky Menu Headers
            val stickyHeaderContainer = this@MenuTabFragment.sticky_container
            // Rows whose data is one of these classes become pinnable by the sticky header
            // decoration.
            val holderClasses = listOf(
                    MenuHeaderData::class.java,
                    DishFilterSearchData::class.java,
                    MenuFilterSearchData::class.java,
                    MenuExpandableHeaderData::class.java)
            addItemDecoration(StickyHeaderDecoration(stickyHeaderContainer, holderClasses))
            // The sticky container reports which position it pinned through stickyHeaderCallback,
            // which fills the fragment's own header views.
            this@MenuTabFragment.sticky_container.setDataCallback(stickyHeaderCallback)
        }
    }

    override fun animateBottomContainer(recyclerView: RecyclerView, bottomSeedRvContainer: View?, adapter: UniversalAdapter, bottomContainerHeight: Float) {
        // Delegates to the shared animation controller, which also receives lifecycle updates from
        // onPause and onResume.
        animController.animateBottomContainer(recyclerView, bottomSeedRvContainer, adapter, bottomContainerHeight)
    }

    /**
     * Updates the bookmark state shown on the first action bar row when a bookmark event arrives;
     * with no action bar row in the list it does nothing.
     */
    val eventObserver = object : Observer<AppEvent> {
        override fun onChanged(event: AppEvent) {
            // A payload that is not a Boolean gives null, which is then written as the status.
            val shouldBookMark = event.payload as? Boolean
            val actionItemsData = adapter?.items?.firstOrNull { it is ActionItemsBarData } as? ActionItemsBarData
                    ?: return
            val barPosition = adapter?.items?.indexOf(actionItemsData) ?: return
            // Every add-bookmark item in the bar gets the status, and the bar row is notified once
            // per matching item.
            actionItemsData.actionItemsData?.forEachIndexed { index, actionBarItem ->
                if (actionBarItem.clickAction?.actionType == ACTION_TYPE.ACTION_ADD_BOOKMARK.name) {
                    (actionBarItem.clickAction?.actionData as? BookmarkClickActionData)?.status = shouldBookMark
                    adapter?.notifyItemChanged(barPosition)
                }
            }
        }
    }

    val stickyHeaderCallback = object : StickyHeadContainer.DataCallback {
        // Fills the fragment's pinned views from the adapter row at the pinned position; only
        // MenuHeaderData and DishFilterSearchData rows are handled, others leave the views as they
        // were.
        override fun onStickyHeaderBound(position: Int) {
            val item = adapter?.getItem(position)
            item?.let {
                if (it is MenuHeaderData) {

                    stickyHeaderHolder?.let { holder ->
                        filter_header_between_space.visibility = View.GONE
                        context?.let { context ->
                            val separatorColor = ViewUtilsKt.getColorFromData(context, it.sectionHeaderColorConfig?.separatorColor)
                            separatorColor?.let { color ->
                                sticky_header_separator.setSeparatorColor(color)
                            }
                        }
                        val toolbarTitle = it.title
                        val sectionHeaderColorConfig = it.sectionHeaderColorConfig

                        holder.itemView.let { itemView ->
                            val bgColor = ViewUtilsKt.getColorFromData(itemView.context, sectionHeaderColorConfig?.bgColor)
                            // Falls back to a transparent background when the section has no
                            // background color.
                            itemView.setBackgroundColor(bgColor ?: ResourceUtils.getColor(R.color.color_transparent))
                        }

                        holder.getTitle()?.let { titleView ->
                            ViewUtilsKt.setTextOrHideDefault(titleView, toolbarTitle, 0, 2)
                            val toolbarTitleColor = ViewUtilsKt.getColorFromData(titleView.context, sectionHeaderColorConfig?.titleTextColor)
                            toolbarTitleColor?.let { color ->
                                titleView.setTextColor(color)
                            }
                            titleView.setTextViewType(23)
                        }
                        // A pinned section header shows only its title; all other parts of the
                        // holder are hidden.
                        holder.getSubtitle()?.visibility = View.GONE
                        holder.getSubtitle2()?.visibility = View.GONE
                        holder.img?.visibility = View.GONE
                        holder.getSeparator()?.visibility = View.GONE
                        holder.getCountView()?.visibility = View.GONE
                        holder.getSeparator()?.visibility = View.GONE
                        holder.getLinkbtn()?.visibility = View.GONE
                        holder.itemView.visibility = View.VISIBLE
                    }

                    // Passes the pinned section's highlight id to the view model.
                    viewModel?.updateHighlightId(it.highlightId)
                    // The filter bar is shown when its holder has a listener and hidden when the
                    // holder exists without one; either branch runs only if the visibility would
                    // change.
                    if (searchFilterHolder?.listener?.let { true } == true && search_filter_view.visibility != View.VISIBLE) {
                        search_filter_view.visibility = View.VISIBLE
                    } else if (searchFilterHolder != null && searchFilterHolder?.listener == null && search_filter_view.visibility != View.GONE) {
                        search_filter_view.visibility = View.GONE
                    }


                } else if (it is DishFilterSearchData) {
                    // Binds the pinned filter row into the separate filter holder and paints the
                    // bar and container with its background color when present.
                    searchFilterHolder?.bind(it)

                    context?.let { context ->
                        val bgColor = ViewUtilsKt.getColorFromData(context, it.colorConfig?.bgColor)
                        bgColor?.let { color ->
                            search_filter_view.setBackgroundColor(color)
                            sticky_container_ll.setBackgroundColor(color)
                        }
                    }

                    search_filter_view.visibility = View.VISIBLE
                    // A pinned filter row replaces the section header, so the header view is
                    // hidden.
                    stickyHeaderHolder?.itemView?.visibility = View.GONE
                }
            }

        }

        // Visibility changes of the sticky container are ignored.
        override fun onStickyVisibilityChanged(isVisible: Boolean) {
        }
    }
}
