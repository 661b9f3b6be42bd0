/*
 * Applies one loaded CrystalResponse resource to the mapper's view model when invoked, writing
 * header, map, status, item, banner, background and blocker data into its observable fields. The
 * steps run in a fixed order: first-load analytics, then the anchor ratio, whose change gates the
 * rating-dismiss event, then the header and active orders, map data, items, banners and
 * background. It ends with either an order-summary event or live-tracking setup. A blocker is
 * scheduled on a Handler as a BlockerRunnable that reads back through this object's mapper. Live
 * tracking subscribes the tracking subscriber to the channel's MQTT topics, or unsubscribes it
 * when that data is missing.
 */
package com.library.zomato.ordering.crystalrevolution.viewmodel

import android.os.Handler
import shared.order.library.app.crystal.tracking.CrystalActionTracker as CrystalAnalytics
import com.library.zomato.ordering.crystalrevolution.data.BusinessType
import com.library.zomato.ordering.crystalrevolution.data.CrystalResponse
import app.crystal.map.PathSmoother
import commons.livedata.Event
import com.zomato.commons.network.Resource
import lib.common.utils.helpers.Prefs as Preferences
import shared.commons.mqtt.MqttConnectionOptions as MqttConnectionConfig
import shared.commons.mqtt.ChannelSubscription as MqttTopic

class ResponseUpdateLambda(
    val mapper: app.crystal.viewmodel.CrystalResponseMapper,
    val resource: Resource<CrystalResponse>
) : () -> Unit {
    override fun invoke() {
        // Tracking
        if (mapper.viewModel.trackLoadEnabled) {
            CrystalAnalytics.instance?.trackOrderStatus(
                mapper.viewModel.tabID,
                mapper.viewModel.crystalResponse?.value?.orderDetails?.resId,
                mapper.viewModel.crystalResponse?.value?.orderDetails?.status?.name,
                BusinessType.TAKEAWAY == mapper.viewModel.crystalResponse?.value?.orderDetails?.businessType
            )
            // Clearing the flag keeps later invocations from tracking the order status again until
            // the flag is set true elsewhere.
            mapper.viewModel.trackLoadEnabled = false
        }

        // Anchor stuff
        val anchor = if (
            resource.data?.mapData?.anchorHeight != null
        ) {
            // The map's anchor height wins, then the background's, then 0.5. With a null map
            // anchor and a background anchor of 0.3 the result is 0.3; with both null it is 0.5.
            resource.data?.mapData?.anchorHeight!!
        } else {
            resource.data?.deliveryBgData?.anchorHeight ?: 0.5
        }
        // This is compared before overwriting, so a changed anchor forces the rating-dismiss
        // update below even while the loader is visible.
        val shouldDoChange = mapper.viewModel.discountRatio != anchor
        mapper.viewModel.discountRatio = anchor
        // set tab details for analytics
        mapper.viewModel.tabID = resource.data?.orderDetails?.tabId ?: "0"

        // Header
        val header = resource.data?.headerData
        if (header != null) {
            // The last active order is drawn without a trailing separator.
            header.activeOrders?.lastOrNull()?.showSeparator = false
            mapper.viewModel.titleText = header.title
            mapper.viewModel.subtitleText = header.subtitle
            mapper.viewModel.titleSubtitleData.value = Pair(
                mapper.viewModel.titleText,
                mapper.viewModel.subtitleText
            )
            // A single active order counts as none. Only lists of two or more are published;
            // otherwise the field is set to null.
            val activeOrders = header.activeOrders.takeIf { (it?.size ?: 0) > 1 }
            activeOrders?.let {
                mapper.viewModel.activeOrders.value = it
                // The switch-order dialog is raised only on the first such response, because the
                // flag is saved right after.
                if (!Preferences.getBoolean("tour_switch_order", false)) {
                    mapper.viewModel.dialogFlag.value = Event(true)
                    Preferences.putBoolean("tour_switch_order", true)
                }
            } ?: let {
                mapper.viewModel.activeOrders.value = null
            }
        }

        // Rating remove
        if (!mapper.viewModel.loaderVisible || shouldDoChange) {
            // Dismiss is true only when neither map nor background data exists, and false
            // otherwise.
            if (resource.data?.mapData == null &&
                resource.data?.deliveryBgData == null
            ) {
                mapper.viewModel.ratingDismissEvent.value = Event(true)
            } else {
                mapper.viewModel.ratingDismissEvent.value = Event(false)
            }
        }

        // Map Data
        val data = resource.data?.mapData
        if (data == null) {
            // Missing map data marks the view model dismissed; nothing here sets it back to false.
            mapper.viewModel.dismissed = true
        }
        mapper.viewModel.mapData.value = data

        // This is a shared flag on PathSmoother, so it follows whichever response was applied
        // last.
        PathSmoother.shouldSmoothenMap = data?.shouldSmoothenMap ?: false

        // A null enableScaleAnim counts as enabled; only an explicit false skips the event.
        if (data != null && !mapper.viewModel.loaderVisible && data.enableScaleAnim != false) {
            mapper.viewModel.ratingSubmittedEvent.value = Event(true)
        }
        CrystalAnalytics.instance?.trackRiderLocation(
            mapper.viewModel.tabID,
            "",
            data?.riderDetails?.latitude ?: 0.0,
            data?.riderDetails?.longitude ?: 0.0,
            data?.paths?.firstOrNull()?.polyline ?: "",
            "",
            data?.shouldSmoothenMap ?: false
        )

        // Order Status
        mapper.viewModel.orderStatusEvent.postValue(
            Event(
                Pair(
                    resource.data?.announcementData,
                    resource.data?.orderStatusData
                )
            )
        )

        // Items
        resource.data?.items?.let {
            // The curator receives the view model's seen, hidden, filter, rating, comment and page
            // state together with the raw items.
            mapper.viewModel.sectionItems.value = mapper.viewModel.curator.curateSnippets(
                it,
                mapper.viewModel.seenIdentifiers,
                mapper.viewModel.appInstallationChecker,
                mapper.viewModel.hiddenSections,
                mapper.viewModel.tagFilter,
                mapper.viewModel.ratingsByItem,
                mapper.viewModel.commentText,
                mapper.viewModel.currentPage
            )
        }
        // This is assigned on every invocation, so a response without blocker items clears the
        // field.
        mapper.viewModel.blockerData.value = resource.data?.blockerItems

        // Aerobar
        resource.data?.banners?.let {
            mapper.viewModel.sectionsData.value =
                mapper.viewModel.curator.curateBanners(mapper.viewModel.tabID, it)
        } ?: let {
            // Without banners, sections data keeps its old value and only the aerobar is made
            // visible.
            mapper.viewModel.aerobarVisible.value = true
        }

        val bgData = resource.data?.deliveryBgData
        // Map data takes precedence: the background is cleared whenever a map is present.
        if (resource.data?.mapData != null) {
            mapper.viewModel.deliveryBgData.value = null
        } else {
            mapper.viewModel.deliveryBgData.value = bgData
        }

        resource.data?.blockerData?.let {
            // The delay is given in seconds. For example, 1.5 becomes 1500.0 and then 1500 ms,
            // while a null delay runs the blocker on the next message.
            val delay = (it.delay ?: 0.0F) * 1000
            val handler = Handler()
            handler.postDelayed(BlockerRunnable(it, this), delay.toLong())
        }

        // Order summary, otherwise live tracking
        resource.data?.orderDetails
            ?.showOrderSummary
            ?.takeIf { it }
            ?.let {
                // The summary event fires only when showOrderSummary is true; false or null falls
                // through to live tracking.
                mapper.viewModel.orderDetailsEvent.value = Event(resource.data?.orderDetails)
            } ?: let {

            mapper.viewModel.apply {
                shimmerEvent.value = Event(true)
                topOverlay.value = createDefaultOverlay()
                ncvOverlay.value = createDefaultOverlay()
                refreshEnabled.value = false
                showProgress.value = false
            }

            // Without channel topics or a subscriber, the existing subscription is dropped
            resource.data
                ?.orderDetails
                ?.mqttData
                ?.subscriberChannel
                ?.let { channel ->
                    val topics = channel.name ?: return@let null
                    // A missing topic list or subscriber makes the block yield null, which runs
                    // the unsubscribe branch.
                    val got = mapper.viewModel.trackingSubscriber ?: return@let null
                    // With an invalid client nothing is subscribed, but Unit is still returned, so
                    // the existing subscription is not dropped.
                    if (channel.isClientValid) {
                        // A missing username, password or keep-alive interval throws
                        // IllegalStateException out of invoke.
                        mapper.viewModel.mqttClient.subscribe(
                            topics.map { MqttTopic(it, channel.qos, channel.time) },
                            got, MqttConnectionConfig(
                                channel.client?.username ?: throw IllegalStateException("Required value was null."),
                                channel.client?.password ?: throw IllegalStateException("Required value was null."),
                                channel.client?.keepAliveInterval ?: throw IllegalStateException("Required value was null.")
                            )
                        )
                    }
                    // This non-null result stops the elvis branch below from unsubscribing.
                    Unit
                } ?: let {
                mapper.viewModel.trackingSubscriber?.let { subscriber ->
                    mapper.viewModel.mqttClient.unsubscribe(subscriber)
                }
            }
        }
    }
}
