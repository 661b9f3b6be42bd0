/*
 * Adds home-list reactions to snippet events on top of the shared SnippetInteractionProvider,
 * working directly on the owning HomeListFragment's adapter and view model. Several overrides call
 * the base handler first and then edit the adapter's item list in place: they drop an unfilled ad
 * along with its separators, insert or remove a collapsible group's items, or remove a dismissed
 * card. Other overrides send a filter-rail analytics event, update a bookmark or start login, load
 * a story, or change nutrition cart items. The video tracking hooks are empty.
 */
package com.library.zomato.ordering.home

import com.library.zomato.ordering.nutrition.models.NutritionMenuItemActionData
import com.zomato.library.nutrition.commons.cartManager.NutritionCartManager
import com.zomato.ui.lib.organisms.snippets.imagetext.v2Type22.ZV2ImageTextSnippetDataType22
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.library.zomato.ordering.common.OrderSDK
import com.library.zomato.ordering.home.repo.SnippetInteractionProvider
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.library.zomato.ordering.searchv14.source.curators.SearchResultCurator
import com.zomato.ui.lib.data.OpenStoryClickActionData
import com.zomato.ui.lib.data.ads.AdDataRVItem
import com.zomato.ui.lib.data.button.ToggleButtonData
import com.zomato.ui.lib.data.zbutton.ZCollapsibleButtonRendererData
import com.zomato.ui.lib.organisms.snippets.imagetext.type24.ImageTextSnippetDataType24
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type18.ProgressiveImageView
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type18.V2ImageTextSnippetDataType17
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData
import com.zomato.ui.lib.snippets.SnippetConfigSeparatorType
import lib.order.core.ordering.location.LocationStore
import lib.order.core.analytics.Analytics
import analytics.events.AnalyticsEventBuilder
import lib.uikit.data.BasePageData
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import app.ui.common.utils.ColorUtils

class HomeListSnippetInteractionProvider(
        private val homeFragment: HomeListFragment,
        activity: FragmentActivity?,
        pageName: String?,
        sectionName: String) : SnippetInteractionProvider(activity, pageName, sectionName) {

    override fun onAdFetched(isAdFetched: Boolean, pageData: BasePageData?) {
        super.onAdFetched(isAdFetched, pageData)

        if (!isAdFetched) {
            val adapter = homeFragment.adapter
            // Only the first AdDataRVItem is handled, and its index in userTriggeredItemPositions
            // is used as the adapter position.
            val adPositionIndexFirst = adapter.userTriggeredItemPositions.indexOfFirst {
                it is AdDataRVItem
            }
            val adDataRVItem = (if (adPositionIndexFirst != -1) adapter.getItemAt(adPositionIndexFirst) else null) as? AdDataRVItem
            if (adDataRVItem != null) {
                val topSeparator = adDataRVItem.snippetConfig?.topSeparator != null
                val bottomSeparator = adDataRVItem.snippetConfig?.bottomSeparator != null
                // The item's config is flagged hidden before it is removed from the adapter.
                adDataRVItem.snippetConfig?.shouldHide = true

                var startPosition = adPositionIndexFirst

                var count = 1

                // A separator is removed along with the ad only when the config declares it and
                // the neighbouring item really is a separator. For example, with the ad at 5 and
                // both separators present, startPosition becomes 4 and count becomes 3, so
                // positions 4, 5 and 6 are removed.
                if (topSeparator
                        && adapter.getItemAt(startPosition - 1) is SnippetConfigSeparatorType) {
                    startPosition -= 1
                    count += 1
                }
                if (bottomSeparator
                        && adapter.getItemAt(adPositionIndexFirst + 1) is SnippetConfigSeparatorType) {
                    count += 1
                }
                adapter.removeRange(startPosition, count)
            }
        }
    }

    override fun onHorizontalRailImpression(horizontalRvData: HorizontalRvData, v: View?) {
        super.onHorizontalRailImpression(horizontalRvData, v)
        val listType = horizontalRvData.listType.toString()
        // The list type is matched against the MIXED_PILLS name ignoring case, and any other rail
        // sends no event.
        if (SearchResultCurator.PillsListType.MIXED_PILLS.name.equals(listType, ignoreCase = true)) {
            val data = homeFragment.getFilterTrackingData2()
            val tabId = data?.tabSubTabID
            val screen = homeFragment.getFilterTrackingData2()?.screenName
            val appliedFilters = homeFragment.viewModel.getCurrentlyAppliedFilters().toString()
            val eventBuilder = AnalyticsEventBuilder.create()
            eventBuilder.action = "FilterRailImpression"
            eventBuilder.tabSubTabId = tabId
            eventBuilder.screenName = screen
            eventBuilder.category = ""
            eventBuilder.label = ""
            // Place id and type come from the current place and are null when there is none.
            eventBuilder.placeId = LocationStore.getCurrentPlace()?.placeId
            eventBuilder.placeType = LocationStore.getCurrentPlace()?.placeType
            eventBuilder.setDimension(9, "")
            // Dimension 9 is sent empty, and dimension 10 carries the view model's applied filters
            // in their toString form.
            eventBuilder.setDimension(10, appliedFilters)
            Analytics.track(eventBuilder.build(), "")
        }
    }

    override fun getLocationSearchSource(): LocationSearchSource? {
        // A missing arguments bundle, a missing key or a value of another type all give null.
        return homeFragment.arguments?.getSerializable("location_search_source") as? LocationSearchSource
    }


    /**
     * These video tracking hooks do nothing here and do not call the base versions.
     */
    override fun trackPlay(videoData: BaseVideoData, startPosition: Long, size: Long, shouldPrefetchVideo: Boolean, isAutoPlay: Boolean) {}

    override fun trackPause(videoData: BaseVideoData, startPosition: Long, size: Long, shouldPrefetchVideo: Boolean, isAutoPlay: Boolean) {}

    override fun trackSoundToggle(data: BaseVideoData, shouldPrefetchVideo: Boolean, size: Long) {}

    override fun onCollapsibleItemClicked(data: ZCollapsibleButtonRendererData?) {
        super.onCollapsibleItemClicked(data)
        val snippetIdentifier = data?.clickAction?.snippetIdentifier
        if (snippetIdentifier != null) {
            // The view model tracks the expanded state per snippet identifier, and this check
            // picks between expanding and collapsing the group.
            if (!homeFragment.viewModel.isExpanded(snippetIdentifier)) {
                val expandedData = homeFragment.viewModel.getExpandedData(snippetIdentifier)
                if (expandedData != null) {
                    // The button is found in the adapter by its click action's snippet identifier,
                    // and only a button found this way is marked expanded, updated and tracked.
                    val buttonData = homeFragment.adapter.userTriggeredItemPositions.firstOrNull {
                        it is ZCollapsibleButtonRendererData && it.clickAction?.snippetIdentifier == snippetIdentifier
                    }
                    (buttonData as? ZCollapsibleButtonRendererData)?.expanded = true
                    if (buttonData != null) {
                        homeFragment.adapter.updateItem(buttonData)
                        val buttonIndex = homeFragment.adapter.userTriggeredItemPositions.indexOf(buttonData)
                        // Expanded items are inserted at the button's position
                        homeFragment.adapter.insertItems(expandedData, buttonIndex)
                        // Expansion is tracked only after the items have been inserted, and not at
                        // all when no button matched.
                        homeFragment.viewModel.trackExpandCollapse(true, homeFragment.trackingSource, snippetIdentifier)
                    }
                }
            } else {
                val collapsedData = homeFragment.viewModel.getCollapsedData(snippetIdentifier)
                if (collapsedData != null) {
                    // The last element of the collapsed data marks where removal begins, so
                    // collapsedData must hold at least one item.
                    val lastCollapsedIndex = homeFragment.adapter.userTriggeredItemPositions.indexOf(collapsedData[collapsedData.size - 1])
                    val buttonData = homeFragment.adapter.userTriggeredItemPositions.firstOrNull {
                        it is ZCollapsibleButtonRendererData && it.clickAction?.snippetIdentifier == snippetIdentifier
                    }
                    (buttonData as? ZCollapsibleButtonRendererData)?.expanded = false
                    if (buttonData != null) {
                        homeFragment.adapter.updateItem(buttonData)
                        // With the last collapsed item at 3 and the button at 7, removeRange(4, 3)
                        // removes positions 4, 5 and 6, leaving the button right after the
                        // collapsed items.
                        val buttonIndex = homeFragment.adapter.userTriggeredItemPositions.indexOf(buttonData)
                        // Removes the items between the last collapsed item and the button
                        homeFragment.adapter.removeRange(lastCollapsedIndex + 1, buttonIndex - lastCollapsedIndex - 1)
                        homeFragment.viewModel.trackExpandCollapse(false, homeFragment.trackingSource, snippetIdentifier)
                    }
                }
            }
        }
    }

    override fun onSnippetDismissed(data: ImageTextSnippetDataType24?) {
        super.onSnippetDismissed(data)
        val adapter = homeFragment.adapter
        // Removes the dismissed ImageTextSnippetDataType24 from the list, and nothing when it is
        // not present.
        adapter.userTriggeredItemPositions.indexOfFirst {
            // Matching is by reference, so an equal but distinct object is not removed.
            it is ImageTextSnippetDataType24 && it === data
        }.takeIf { it != -1 }?.let { adapter.removeAt(it) }
    }

    override fun onToggleInteracted(data: ToggleButtonData?, sourceId: String) {
        super.onToggleInteracted(data, sourceId)
        // A logged-in user's toggle goes to the view model to update the bookmark. Otherwise the
        // login flow opens and this handler changes no bookmark.
        if (ColorUtils.isUserLoggedIn()) {
            homeFragment.viewModel.checkAndUpdateBookmarkState(data, sourceId)
        } else {
            val sdk = OrderSDK.getInstance()
            // The non-null assertion throws if the fragment has no activity at this point.
            val activity = homeFragment.activity!!
            sdk.loginHandler?.login(activity, false, "")
        }
    }

    override fun trackVideoLag(data: BaseVideoData, startPosition: Long, resolution: String) {}

    override fun trackError(data: BaseVideoData) {}

    override fun onV2ImageTextSnippetType17ItemClicked(data: V2ImageTextSnippetDataType17?) {
        // Only story-opening clicks are handled here. The snippet is set to LOADING and the story
        // details are requested with the action's post body, while every other click goes to the
        // base handler.
        if (data?.clickAction?.actionData is OpenStoryClickActionData) {
            homeFragment.updateImageLoadingState(ProgressiveImageView.Status.LOADING, data?.id)
            homeFragment.viewModel.getZStoryDetails(data?.id, (data?.clickAction?.actionData as? OpenStoryClickActionData)?.postBody)
        } else
            super.onV2ImageTextSnippetType17ItemClicked(data)
    }

    /** A store product's + puts one of it in the device's nutrition cart. */
    override fun onZV2ImageTextSnippetType22StepperIncrease(data: ZV2ImageTextSnippetDataType22?) {
        // Action data of any other type ends the call without changing the cart.
        val actionData = data?.clickAction?.actionData as? NutritionMenuItemActionData ?: return
        // Adding needs a context, so nothing happens while the fragment has none.
        homeFragment.context?.let { NutritionCartManager.addItem(it, actionData) }
    }

    /** A store product's - takes one of it out of the device's nutrition cart. */
    override fun onZV2ImageTextSnippetType22StepperDecrease(data: ZV2ImageTextSnippetDataType22?) {
        (data?.clickAction?.actionData as? NutritionMenuItemActionData)?.let { NutritionCartManager.removeItem(it) }
    }
}
