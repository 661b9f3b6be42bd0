/*
 * Turns each screen response into view-model state and returns its payload unchanged. On the
 * success branch nearly every update is packed into a callback stored on the view model: header,
 * map, snippets, timeline, blockers and the live-tracking subscription. That callback runs at once
 * only when the map counts as loaded; otherwise it stays stored. The error and loading branches
 * only swap overlays and the loading toggle.
 */
package com.library.zomato.ordering.crystalrevolutionNew.viewmodel

import android.os.Handler
import androidx.arch.core.util.Function
import com.library.zomato.ordering.crystalrevolution.data.BusinessType
import com.library.zomato.ordering.crystalrevolution.util.RVType
import com.library.zomato.ordering.crystalrevolutionNew.data.CrystalResponseV2
import com.zomato.commons.network.Resource
import commons.livedata.Event
import lib.common.utils.helpers.Prefs
import shared.commons.mqtt.ChannelSubscription
import shared.commons.mqtt.MqttConnectionOptions
import app.crystal.map.PathSmoother
import shared.order.library.app.crystal.tracking.CrystalActionTracker
import tracing.perf.PerformanceTracer

class ResponseTransformer(
    val viewModel: CrystalFragmentV2VMImpl) : Function<Resource<CrystalResponseV2>, CrystalResponseV2?> {
    /**
     * Every path returns resource.data, including the early return, so the real work is in the
     * side effects on the view model.
     */
    override fun apply(resource: Resource<CrystalResponseV2>): CrystalResponseV2? {
        // Branches on the status enum's position, not its name, so cases 0, 1 and 2 hold only
        // while the enum keeps that declaration order.
        when(resource.status.ordinal) {
            // Success
            0 -> {
                viewModel.aerobarShownTimestamp = resource.data?.serverTimestamp
                // The callback is stored, not run, so every update inside it waits until the map
                // is ready; a later success response overwrites a callback that never ran.
                viewModel.pendingMapCallback = {
                    if (!viewModel.riderContacted) {
                        // Tracked at most once per view model through riderContacted; it reads the
                        // previous response from crystalResponseLiveData and the tabID held before
                        // this callback updates it.
                        CrystalActionTracker.instance?.trackOrderStatus(
                            viewModel.tabID,
                            viewModel.crystalResponseLiveData.value?.orderDetails?.resId,
                            viewModel.crystalResponseLiveData.value?.orderDetails?.status?.name,
                            BusinessType.TAKEAWAY == viewModel.crystalResponseLiveData.value?.orderDetails?.businessType
                        )
                        viewModel.riderContacted = true
                    }
                    val mapData = resource.data?.mapData
                    val collapseRatio = mapData?.anchorHeight
                        ?: resource.data?.deliveryBgData?.anchorHeight ?: 0.5
                    val isSizeChanged = collapseRatio != viewModel.collapseRatio
                    viewModel.collapseRatio = collapseRatio
                    viewModel.tabID = resource.data?.orderDetails?.tabId ?: "0"
                    resource.data?.let {
                        // Header fields are applied only when the payload has a header; without
                        // one, title, button and active orders keep their earlier values.
                        it.headerData?.let { header ->
                            viewModel.title = header.title
                            viewModel.subtitle = header.subtitle
                            viewModel.buttonLiveData.value = header.rightButton
                            // A non-null pair here is what later tells the error branch that
                            // content is already on screen.
                            viewModel.titlePairLiveData.value = Pair(viewModel.title, viewModel.subtitle)
                            // The size > 1 check makes isNotEmpty redundant: sizes 0 and 1 give
                            // null, so a single active order is treated like none, while 2 gives
                            // the list.
                            val startOverList = header.activeOrders?.takeIf { it.isNotEmpty() }?.takeIf { it.size > 1 }
                            if (startOverList != null) {
                                viewModel.activeOrdersLiveData.value = startOverList
                                // The media event fires only while this preference is unset, and
                                // the preference is set right after, so it fires once.
                                if (!Prefs.getBoolean("tour_switch_order", false)) {
                                    viewModel.mediaLiveData.value = Event(true)
                                    Prefs.putBoolean("tour_switch_order", true)
                                }
                            } else {
                                viewModel.activeOrdersLiveData.value = null
                            }

                        }
                    }
                    if (!viewModel.silentRefresh || isSizeChanged) {
                        // isSizeChanged compares the new collapse ratio (map anchor height, else
                        // delivery background anchor height, else 0.5) with the stored one; stored
                        // 0.5 and new 0.6 gives true, so even a silent refresh updates rating
                        // visibility, which is true only when both map and delivery background are
                        // absent.
                        if (resource.data?.mapData == null && resource.data?.deliveryBgData == null) {
                            viewModel.ratingVisibilityLiveData.value = Event(true)
                        } else {
                            viewModel.ratingVisibilityLiveData.value = Event(false)
                        }
                    }
                    if (resource.data?.mapData == null) {
                        // Without map data there is nothing to wait for, so the map counts as
                        // loaded from here on.
                        viewModel.mapLoaded = true
                    }
                    viewModel.mapDataLiveData.value = mapData
                    PathSmoother.shouldSmoothenMap = mapData?.shouldSmoothenMap ?: false
                    if (mapData != null && !viewModel.silentRefresh) {
                        // Map visibility is only switched on here, never off, and not during a
                        // silent refresh.
                        viewModel.mapVisibilityLiveData.value = true
                    }

                    CrystalActionTracker.instance?.trackRiderLocation(
                        viewModel.tabID,
                        "",
                        mapData?.riderDetails?.latitude ?: 0.0,
                        mapData?.riderDetails?.longitude ?: 0.0,
                        mapData?.paths?.firstOrNull()?.polyline ?: "",
                        "",
                        mapData?.shouldSmoothenMap ?: false
                    )

                    resource.data?.let { crystalResponse ->
                        crystalResponse.items?.let { items ->
                            viewModel.sectionsLiveData.value = viewModel.curator.curateSnippets(
                                items,
                                viewModel.seenSnippetIds,
                                viewModel.appInstallationChecker,
                                viewModel.sectionHiddenStates,
                                viewModel.carouselItemFlag,
                                viewModel.carouselItemId,
                                viewModel.skipMapPadding,
                                RVType.CRYSTAL_BOTTOMSHEET_RV,
                                viewModel.shouldShowCarouselSnippet(),
                                false)
                            }
                    }
                    viewModel.blockersLiveData.value = resource.data?.blockerItems
                    viewModel.topTrackerLiveData.value = resource.data?.timelineData?.topTracker
                    resource.data?.timelineData?.blurTimelineImage?.let { image ->
                        viewModel.imageLiveData.value = image
                    }
                    viewModel.topItemLiveData.value = resource.data?.timelineData?.footerData
                    val orderStatusList = resource.data?.timelineData?.orderStatusTimelineData
                    if (orderStatusList != null) {
                        // Timeline entries go through the same curator as the bottom-sheet items
                        // but are tagged for the timeline RV; an absent list clears the timeline.
                        viewModel.snippetsLiveData.value = viewModel.curator.curateSnippets(orderStatusList,
                                                                               viewModel.seenSnippetIds,
                                                                               viewModel.appInstallationChecker,
                                                                               viewModel.sectionHiddenStates,
                                                                               viewModel.carouselItemFlag,
                                                                               viewModel.carouselItemId,
                                                                               viewModel.skipMapPadding,
                                                                               RVType.CRYSTAL_TIMELINE_RV,
                                                                               viewModel.shouldShowCarouselSnippet(),
                                                                               false)
                    } else {
                        viewModel.snippetsLiveData.value = emptyList()
                    }
                    resource.data?.deliveryBgData.let { deliveryBgData ->
                        if (resource.data?.mapData != null) viewModel.deliveryBgLiveData.value = null
                        else viewModel.deliveryBgLiveData.value = deliveryBgData
                    }
                    resource.data?.blockerData?.let { blockerData ->
                        val delay = blockerData.delay?.times(1000)
                        // The delay is multiplied by 1000 and passed as milliseconds, e.g. 2
                        // becomes 2000; a missing delay posts with 0. Handler() binds to the
                        // calling thread's looper.
                        Handler().postDelayed(BlockerDelayRunnable(blockerData, this@ResponseTransformer), delay?.toLong() ?: 0L)
                    }

                    if (resource.data?.orderDetails?.showOrderSummary == true) {
                        // A summary-enabled order only publishes its details; overlays, toggles
                        // and live tracking are left as they were.
                        viewModel.orderDetailsLiveData.value = Event(resource.data?.orderDetails)
                    } else {
                        viewModel.refreshStateLiveData.value = Event(true)
                        viewModel.overlayLiveData.value = viewModel.buildDefaultOverlay()
                        viewModel.errorOverlayLiveData.value = viewModel.buildDefaultOverlay()
                        viewModel.toggleLiveData.value = false
                        viewModel.trackingLiveData.value = false
                        // A subscription needs a channel with names, a tracking callback and a
                        // valid client.
                        val subscriberChannel = resource.data?.orderDetails?.mqttData?.subscriberChannel
                        // Without a channel to subscribe to, live tracking is stopped
                        subscriberChannel?.let {
                            it.name?.let { channelName ->
                                viewModel.trackingCallback?.let { trackingCallback ->
                                    if (subscriberChannel.isClientValid) {
                                        // Each channel name becomes its own subscription sharing
                                        // the channel's qos and time; checkNotNull throws
                                        // IllegalStateException if the username, password or
                                        // keep-alive interval is missing. The elvis fallback also
                                        // runs when the channel has no name, because the inner let
                                        // then yields null, so that case unsubscribes too.
                                        viewModel.mqttClient.subscribe(channelName.map { channel ->
                                            ChannelSubscription(channel, subscriberChannel.qos, subscriberChannel.time)
                                        }, trackingCallback, MqttConnectionOptions(
                                            checkNotNull(subscriberChannel.client?.username),
                                            checkNotNull(subscriberChannel.client?.password),
                                            checkNotNull(subscriberChannel.client?.keepAliveInterval))
                                        )
                                    }
                                }
                            }
                        } ?: viewModel.trackingCallback?.let { viewModel.mqttClient.unsubscribe(it) }
                    }
                }
                // Checked before the callback runs: with no order details, no map and no items, it
                // emits shownLiveData and returns, leaving the callback stored but not run.
                if (resource.data?.orderDetails == null && resource.data?.mapData == null && (resource.data?.items?.size ?: 0) < 1) {
                    viewModel.shownLiveData.value = Event(true)
                    return resource.data
                }
                // Reached only past the early return, so a map-less response that still has items
                // or order details marks the map loaded and runs the callback at once.
                if (resource.data?.mapData == null) {
                    viewModel.mapLoaded = true
                }
                // With the map ready the callback runs synchronously, the responsiveness trace
                // ends with the map-already-loaded label, and the callback is cleared so it cannot
                // run twice.
                if (viewModel.mapLoaded) {
                    viewModel.pendingMapCallback?.invoke()
                    PerformanceTracer.endTrace("CRYSTAL_SCREEN_RESPONSIVE", viewModel.tabID, "MAP_ALREADY_LOADED")
                    viewModel.pendingMapCallback = null
               }
            }
            // Error
            1 -> {
                // A null title pair means no header has been shown yet, so the full-screen error
                // overlay is used; otherwise the error sits on the overlay above existing content.
                if(viewModel.titlePairLiveData.value == null) {
                    viewModel.errorOverlayLiveData.value = viewModel.buildErrorOverlay()
                } else {
                    viewModel.overlayLiveData.value = viewModel.buildErrorOverlay()
                }
                viewModel.toggleLiveData.value = false
            }
            // Loading
            2 -> {
                // Silent refreshes skip the loading overlays, the navigation event and the loading
                // toggle, so the content on screen stays as is.
                if (!viewModel.silentRefresh) {
                    viewModel.overlayLiveData.value = viewModel.buildDefaultOverlay()
                    viewModel.errorOverlayLiveData.value = viewModel.buildDefaultOverlay()
                    viewModel.navigationLiveData.value = Event(true)
                    viewModel.toggleLiveData.value = true
                }
            }
        }
        return resource.data
    }
}
