/*
 * Turns interaction callbacks from crystal page snippets into actions, tracking events or calls on
 * the view model. Most click callbacks take the click action out of the snippet data and pass it,
 * often with the snippet itself, to the imported handleAction helper. Callbacks that change state,
 * such as tips, ratings, selections, gold state, timers and the active order, go straight to
 * viewModel. Work that needs a live screen runs through runIfActivityAlive against a weakly held
 * activity. resolveActionItem offers each action to the view model first and falls back to
 * activity-based handling only when the view model declines it.
 */
package com.library.zomato.ordering.crystalrevolutionNew.util

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.order.sdk.core.crystal.interactions.CrystalSnippetInteractionProviderV2
import app.crystal.order.callbacks.CrystalGoldOrderActions
import app.ordering.library.core.tracking.PerfTracker
import app.ordering.share.OrderUtils
import app.ordering.share.TrackerHelper
import app.ordering.share.TrackingDispatcher
import app.shared.common.ext.actions.helpers.extractPromo
import app.shared.common.ext.actions.helpers.handleAction
import app.shared.common.ext.actions.helpers.handleActionWithActivity
import app.shared.common.ext.actions.helpers.trackAdClick
import app.util.AppUtils
import lib.uikit.data.BasePageData
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import app.core.ui.kit.config.SushiConfigHolder
import app.commons.ui.kit.snippets.core.items.carousel.CarouselGalleryItem
import com.library.zomato.ordering.R
import com.library.zomato.ordering.common.OrderSDK
import com.library.zomato.ordering.crystalrevolution.data.ActiveOrder
import com.library.zomato.ordering.crystalrevolution.data.interactions.OpenTipCartAction
import com.library.zomato.ordering.crystalrevolution.data.interactions.UpdateSectionVisibilityAction
import com.library.zomato.ordering.crystalrevolution.data.snippets.dishrating.DishRatingSnippetData
import com.library.zomato.ordering.crystalrevolution.data.snippets.gold.CrystalGoldPlanTimer
import com.library.zomato.ordering.crystalrevolution.data.snippets.gold.GoldSnippetType1State
import com.library.zomato.ordering.crystalrevolution.snippets.type1.CrystalSnippetDataType1
import com.library.zomato.ordering.crystalrevolution.snippets.type3.CrystalSnippetDataType3
import com.library.zomato.ordering.crystalrevolution.snippets.type4.CrystalSnippetDataType4
import com.library.zomato.ordering.crystalrevolution.snippets.type6.CrystalSnippetDataType6
import com.library.zomato.ordering.crystalrevolution.util.RVType
import com.library.zomato.ordering.fullScreenVideoType1.view.FullScreenVideoPlayer0Activity
import com.library.zomato.ordering.home.data.SingleServeCartDataModel
import com.library.zomato.ordering.menucart.models.CartDeliveryInstructionData
import com.library.zomato.ordering.menucart.views.PromoDetailsFragment
import com.library.zomato.ordering.watch.VideoV14EventsTracker
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.DeeplinkActionData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.button.ToggleButtonData
import com.zomato.ui.lib.organisms.snippets.crystal.type2.CrystalSnippetDataType2
import com.zomato.ui.lib.organisms.snippets.imagetext.type1.ImageTextSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.imagetext.type11.ImageTextSnippetDataType11
import com.zomato.ui.lib.organisms.snippets.imagetext.type12.ImageTextSnippetDataType12
import com.zomato.ui.lib.organisms.snippets.imagetext.type13.ImageTextSnippetDataType13
import com.zomato.ui.lib.organisms.snippets.imagetext.type15.ImageTextSnippetDataType15
import com.zomato.ui.lib.organisms.snippets.imagetext.type16.ImageTextSnippetDataType16
import com.zomato.ui.lib.organisms.snippets.imagetext.type17.ImageTextSnippetDataType17
import com.zomato.ui.lib.organisms.snippets.imagetext.type18.ImageTextSnippetDataType18
import com.zomato.ui.lib.organisms.snippets.imagetext.type19.ImageTextSnippetDataType19
import com.zomato.ui.lib.organisms.snippets.imagetext.type19.ZCarouselGalleryRvData
import com.zomato.ui.lib.organisms.snippets.imagetext.type2.ImageTextSnippetDataType2
import com.zomato.ui.lib.organisms.snippets.imagetext.type21.ImageTextSnippetDataType21
import com.zomato.ui.lib.organisms.snippets.imagetext.type22.ImageTextSnippetDataType22
import com.zomato.ui.lib.organisms.snippets.imagetext.type23.ImageTextSnippetDataType23
import com.zomato.ui.lib.organisms.snippets.imagetext.type24.ImageTextSnippetDataType24
import com.zomato.ui.lib.organisms.snippets.imagetext.type25.ImageTextSnippetDataType25
import com.zomato.ui.lib.organisms.snippets.imagetext.type28.ImageTextSnippetDataType28
import com.zomato.ui.lib.organisms.snippets.imagetext.type29.ImageTextSnippetDataType29
import com.zomato.ui.lib.organisms.snippets.imagetext.type3.ImageTextSnippetDataType3
import com.zomato.ui.lib.organisms.snippets.imagetext.type31.ImageTextSnippetDataType31
import com.zomato.ui.lib.organisms.snippets.imagetext.type32.ImageTextSnippetDataType32
import com.zomato.ui.lib.organisms.snippets.imagetext.type33.ImageTextSnippetDataType33
import com.zomato.ui.lib.organisms.snippets.imagetext.type35.ImageTextSnippetDataType35
import com.zomato.ui.lib.organisms.snippets.imagetext.type37.ImageTextSnippetDataType37
import com.zomato.ui.lib.organisms.snippets.imagetext.type4.ImageTextSnippetDataType4
import com.zomato.ui.lib.organisms.snippets.imagetext.type48.ImageTextSnippetDataType48
import com.zomato.ui.lib.organisms.snippets.imagetext.type5.ImageTextSnippetDataType5
import com.zomato.ui.lib.organisms.snippets.imagetext.type6.ImageTextSnippetDataType6
import com.zomato.ui.lib.organisms.snippets.imagetext.type7.ImageTextSnippetDataType7
import com.zomato.ui.lib.organisms.snippets.imagetext.type8.ImageTextSnippetDataType8
import com.zomato.ui.lib.organisms.snippets.imagetext.type9.ImageTextSnippetDataType9
import com.zomato.ui.lib.organisms.snippets.imagetext.typeListAction.ZHorizontalListActionData
import com.zomato.ui.lib.organisms.snippets.rescards.ZResCardBaseData
import com.zomato.ui.lib.organisms.snippets.share.type1.ZShareSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.timeline.type1.TimelineDataType1
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.PlaybackInfo
import com.zomato.ui.lib.organisms.snippets.video.viewRenderer.videoshowcase.ZVideoShowcaseSnippetData
import com.zomato.ui.lib.organisms.snippets.viewpager.type6.ViewPagerSnippetType6Data
import com.zomato.ui.lib.uitracking.TrackingData
import com.zomato.ui.lib.utils.rv.data.TitleRvData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.lang.ref.WeakReference

/**
 * Open, so subclasses can override single callbacks. The activity is kept only through
 * activityRef, while viewModel is held strongly and receives every delegated state call.
 */
open class CrystalSnippetInteractionProviderV2Impl(
    activity: FragmentActivity?,
    val viewModel: CrystalGoldOrderActions,
    interactionSource: String
) : CrystalSnippetInteractionProviderV2 {

    /**
     * A weak reference means this provider does not keep the activity in memory. Once the activity
     * is collected, the callbacks that depend on it do nothing.
     */
    val activityRef = WeakReference(activity)
    /**
     * Re-read on every access, so one call can see an activity and the next can see null. Read it
     * once when it is used several times, as runIfActivityAlive does.
     */
    val activity: FragmentActivity?
        get() = activityRef.get()

    /**
     * Runs block with the activity as receiver only when the activity is still reachable, not
     * finishing and not destroyed. Otherwise the block is skipped and the caller gets no signal,
     * so use it only for fire-and-forget UI work such as dialogs and launches.
     */
    fun runIfActivityAlive(block: FragmentActivity.() -> Unit) {
        activity?.takeIf { !it.isFinishing && !it.isDestroyed }?.block()
    }
    override fun OnImageTextSnippetClicked13(data: ImageTextSnippetDataType13) {
        handleAction(
            action = data.clickAction
        )
    }

    override fun fireDeeplink(deeplink: String?) {
        activity?.let { AppUtils.openDeeplink(it, deeplink, null) }
    }

    /**
     * The click is tracked only when both a resource provider and its tracking sink are
     * configured. If either is missing, the click is dropped without notice.
     */
    override fun onAdClicked(ad: BasePageData?) {
        SushiConfigHolder.resourceProvider?.trackingSink?.let {
            it.trackAdClick(ad, null)
        }
    }

    override fun onAdClosed(ad: BasePageData?) {
        // Closing an ad passes the fixed id "ad_snippet" to setSelectedIds. onAdFetched uses the
        // same id, so the two strings must stay in step.
        viewModel.setSelectedIds(mutableListOf("ad_snippet"))
    }

    override fun onAdFetched(isDataDeployed: Boolean, ad: BasePageData?) {
        // A deployed ad is reported to the tracking sink. An ad that was fetched but not deployed
        // goes through the same setSelectedIds call with "ad_snippet" as a closed ad.
        if (isDataDeployed) {
            SushiConfigHolder.resourceProvider?.trackingSink?.trackAd(ad)
        } else {
            viewModel.setSelectedIds(mutableListOf("ad_snippet"))
        }
    }

    /**
     * Ad impressions and ad openings trigger no work here.
     */
    override fun onAdImpression(ad: BasePageData?) {
    }

    override fun onAdOpened(ad: BasePageData?) {
    }

    override fun onCarouselCloseIconClicked(actionItemData: ActionItemData?, item: ZCarouselGalleryRvData?) {
        // Only the first item of the gallery is checked. If it is type_48, the view model is
        // cleared before the close action is handled. Any other gallery, including an empty or
        // null one, goes straight to handleAction.
        if (item?.data?.firstOrNull()?.type == "type_48") {
            viewModel.onClear()
        }
        handleAction(actionItemData, item)
    }

    override fun onCarouselGalleryItemActionButtonClicked(bgActionItemData: ActionItemData?, type1: UniversalRvData?) {
        handleAction(bgActionItemData, type1)
    }

    override fun onCarouselGalleryItemClicked(item: CarouselGalleryItem) {
        // Each supported type casts its data to the matching snippet class, and data of a
        // different class gives a null action. Types other than type_19, type_37 and type_48 are
        // ignored. type_19 is the only one that sends no snippet data with its action.
        when (item.type) {
            "type_19" -> handleAction((item.data as? ImageTextSnippetDataType19)?.clickAction)
            "type_37" -> handleAction((item.data as? ImageTextSnippetDataType37)?.clickAction, (item.data as? ImageTextSnippetDataType37))
            "type_48" -> handleAction((item.data as? ImageTextSnippetDataType48)?.clickAction, (item.data as? ImageTextSnippetDataType48))
        }
    }

    override fun onCarouselGalleryViewed(item: ZCarouselGalleryRvData?) {
        // A viewed gallery reaches the view model only when its first item is type_48. Every other
        // gallery view is ignored.
        if (item?.data?.firstOrNull()?.type == "type_48") {
            viewModel.onDestroy()
        }
    }

    override fun onCopyTapped(data: ZShareSnippetDataType1?) {
        runIfActivityAlive {
            // Copies the code text and shows a localized confirmation message. Nothing is copied
            // once the activity is gone.
            AppUtils.copyToClipboard(this, data?.code?.text.toString(), getString(R.string.copied_to_clipboard))
        }
    }

    override fun onDeliveryInstructionClicked(data: CartDeliveryInstructionData, actionItemData: ActionItemData?) {
        // The two delivery instruction callbacks differ only in where the action comes from: here
        // it is the caller's action, below it is the instruction's own clickAction.
        handleAction(actionItemData, data)
    }

    override fun onCartDeliveryInstructionClicked(data: CartDeliveryInstructionData) {
        handleAction(data.clickAction, data)
    }

    override fun onFullScreenClicked(
        data: BaseVideoData,
        playbackInfo: PlaybackInfo
    ) {
        runIfActivityAlive {
            // Landscape needs both config values to equal 1. For example, orientation 1 with
            // forceFullScreen 0, or a missing config, gives landscape false.
            val landscape = data.fullScreenVideoConfig?.orientation == 1 &&
                    data.fullScreenVideoConfig?.forceFullScreen == 1
            // The launch runs only while the activity is alive, so a tap that arrives after the
            // screen closes opens nothing.
            FullScreenVideoPlayer0Activity.launch(
                this,
                data,
                playbackInfo,
                2,
                0,
                landscape
            )
        }
    }

    override fun onHorizontalListActionClicked(data: ZHorizontalListActionData?) {
        handleAction(data?.clickAction)
    }

    override fun onHorizontalRailImpression(horizontalRvData: HorizontalRvData, horizontalRail: View?) {
    }

    override fun onImageTextSnippetType11Click(data: ImageTextSnippetDataType11?) {
        runIfActivityAlive {
            // A null snippet, or one with no promo to extract, shows nothing. Otherwise the promo
            // details sheet is shown on the activity's support fragment manager under a fixed tag.
            val promo = data?.extractPromo()
            if(promo != null){
                PromoDetailsFragment.newInstance(PromoDetailsFragment.InitModel(promo))
                    .show(supportFragmentManager, "PromoDetailsFragment")
            }
        }
    }

    override fun onImageTextSnippetType33Clicked(data: ImageTextSnippetDataType33) {
        handleAction(data.clickAction, data)
    }

    /**
     * Each of the four CrystalSnippetDataType2 callbacks takes the action from its own part of the
     * snippet (left button, left image, middle button or right button) and sends the whole snippet
     * along with it.
     */
    override fun onLeftButtonClicked(data: CrystalSnippetDataType2) {
        handleAction(data.leftButton?.clickAction, data)
    }

    override fun onLeftImageClicked(data: CrystalSnippetDataType2) {
        handleAction(data.leftImage?.clickAction, data)
    }

    override fun onMiddleButtonClicked(data: CrystalSnippetDataType2) {
        handleAction(data.middleButton?.clickAction, data)
    }

    override fun onRightButtonClicked(data: CrystalSnippetDataType2) {
        handleAction(data.rightButton?.clickAction, data)
    }

    override fun onShareButtonTapped(data: ZShareSnippetDataType1?) {
        runIfActivityAlive {
            // Uses the snippet's own shareText when present and falls back to the text of its
            // code, the same text that onCopyTapped copies.
            val shareText = data?.shareText ?: data?.code?.text.toString()
            OrderUtils.shareTextOrImage(
                this,
                shareText,
                null,
                null
            )
        }
    }


    override fun onSnippetClicked(data: ImageTextSnippetDataType12) {
        handleAction(
            action = data.clickAction
        )
    }

    override fun onSnippetClicked(data: ImageTextSnippetDataType15?) {
        // Missing tracking fields default to empty strings. info holds a URL only when the click
        // action is a deeplink; any other action type tracks an empty info.
        data?.let {
            val title = data.titleData?.text ?: ""
            val description = data.subtitleData1?.text ?: ""
            val info = (data.clickAction?.actionData as? DeeplinkActionData)?.url ?: ""

            TrackerHelper.trackSnippetClick(title, description, info)
        }

        // Runs even when data is null, in which case handleAction receives a null action.
        handleAction(
            action = data?.clickAction
        )
    }

    override fun onSnippetClicked(data: ImageTextSnippetDataType24?) {
        handleAction(
            action = data?.clickAction
        )
    }

    override fun onSnippetDismissed(data: ImageTextSnippetDataType24?) {
        // Dismissals are recorded only for snippets that have an id.
        data?.id?.let { PerfTracker.trackDismiss(it) }
    }

    override fun onSnippetType32BottomButtonClicked(data: ImageTextSnippetDataType32?) {
        // The call is let rather than ?.let, so handleAction runs even when the button or its
        // action is missing, and then receives null.
        data?.bottomButton?.clickAction.let {
            handleAction(action = it)
        }
    }

    override fun onTextSnippetType2Clicked(actionItemData: ActionItemData) {
        handleAction(action = actionItemData)
    }

    /**
     * Unlike the other type1 callbacks, a click on the whole card sends no snippet data with its
     * action.
     */
    override fun onType1Clicked(data: CrystalSnippetDataType1) {
        handleAction(data.clickAction)
    }

    override fun onType1BottomButtonClicked(data: CrystalSnippetDataType1) {
        handleAction(data.bottomButton?.clickAction, data)
    }

    override fun onType1LeftImageClicked(data: CrystalSnippetDataType1) {
        handleAction(data.leftImage?.clickAction, data)
    }

    override fun onType1RightButtonClicked(data: CrystalSnippetDataType1) {
        handleAction(data.rightButton?.clickAction, data)
    }

    override fun onType28ItemClicked(data: ImageTextSnippetDataType28?) {
        handleAction(data?.clickAction, data)
    }

    override fun onType29ItemClicked(data: ImageTextSnippetDataType29?) {
        (data?.clickAction?.actionData as? SingleServeCartDataModel)?.let { model ->
            activity?.let {
                // Reached only when the action data is a SingleServeCartDataModel and the activity
                // is still referenced. The menu cart model is passed under the "init_model" key.
                val bundle = Bundle()
                bundle.putParcelable("init_model", model.menuCartModel)
                // A missing restaurant id is passed as 0; the navigation still happens.
                OrderSDK.openMenuPage(model.resId ?: 0, it, bundle, null, "")
            }
        }
    }

    override fun onType4Clicked(data: CrystalSnippetDataType4) {
        handleAction(data.clickAction, data)
    }

    override fun onType6Clicked(item: CrystalSnippetDataType6?) {
        handleAction(item?.clickAction)
    }

    // Lets the view model handle the action first, otherwise resolves it with the activity.
    override fun resolveActionItem(
        item: ActionItemData?,
        actionItemData: UniversalRvData?,
        rvId: RVType?
    ) {
        // A true result from handleMapAction ends handling without touching the activity. The
        // callback given to handleActionWithActivity calls resolveActionItem again, so any nested
        // action it taps is also offered to the view model first. The activity passed there may
        // already be null.
        if (!viewModel.handleMapAction(item, actionItemData, rvId)) {
            handleActionWithActivity(
                item,
                activity,
                actionItemDataV2Tapped = { itemToBeTapped, data, id ->
                    resolveActionItem(itemToBeTapped, data, id)
                }
            )

        }

    }

    override fun onActionItemClicked(
        item: ActionItemData?,
        actionItemData: CrystalSnippetDataType3?
    ) {
        handleAction(item, actionItemData)
    }

    override fun isCallMaskingAvailable(): Boolean {
        // The answer comes from the view model on every call and is not cached here.
        return viewModel.isCallMaskingAvailable()
    }

    override fun handleTipCartAction(action: OpenTipCartAction?) {
        viewModel.handleTipCartAction(action)
    }

    override fun onType6ActionItemClicked(
        actionItemData: ActionItemData?,
        crystalType6InitData: CrystalSnippetDataType6?
    ) {
        handleAction(actionItemData, crystalType6InitData)
    }

    override fun onTimelineActionClicked(
        item: ActionItemData?,
        timelineData: TimelineDataType1?,
        shouldStopPolling: Boolean,
        cTid: String?
    ) {
        (item?.actionData as? UpdateSectionVisibilityAction)?.let {
            // Each listed section gets shouldHide equal to isExpanded: true hides it, false shows
            // it, and a null timeline leaves it null. This runs before handleAction, which
            // receives the same action object with the updated flags.
            it.sectionVisibilityList?.forEach { section ->
                section.shouldHide = timelineData?.isExpanded
            }
        }
        // The action is tagged with the timeline list id. The polling flag is set only after the
        // action has been handed off.
        handleAction(item, rvId = RVType.CRYSTAL_TIMELINE_RV)
        viewModel.setFlag(shouldStopPolling)
    }

    override fun onActionItemTapped(data: ActionItemData?) {
        handleAction(data)
    }

    override fun onActionItemSelected(data: ActionItemData?) {
        handleAction(data)
    }

    override fun onItemActionClicked(data: ActionItemData?, item: UniversalRvData?) {
        handleAction(data, item)
    }

    override fun onItemActionTapped(data: ActionItemData?, item: UniversalRvData?) {
        handleAction(data, item)
    }

    override fun onActionItem1Clicked(data: ActionItemData?) {
        handleAction(data)
    }

    override fun onActionItem2Clicked(data: ActionItemData?) {
        handleAction(data)
    }

    override fun onVideoShowcaseButtonClicked(data: ActionItemData?, data2: ZVideoShowcaseSnippetData?) {
        handleAction(data)
    }

    override fun onViewPagerSnippetType6BottomContainerButtonClicked(data: ActionItemData?, data2: ViewPagerSnippetType6Data?) {
        // The tap is tracked on data2's bottom container button, when that button exists, before
        // the separately passed action is handled.
        data2?.bottomContainer?.button?.let {
            TrackingDispatcher.dispatchTrackingData(it, "tap")
        }
        handleAction(data)
    }

    override fun setTipEnabled(flag: Boolean?) {
        viewModel.setTipEnabled(flag)
    }


    override fun submitDishRating(dishRatingSnippetData: DishRatingSnippetData) {
        viewModel.submitDishRating(dishRatingSnippetData)
    }

    override fun submitSelection(
        tagId: Int,
        selection: String?,
        selectedTagIdList: MutableList<Int>
    ) {
        // Values are forwarded unchanged. The view model receives the same mutable list object, so
        // changes on either side are visible to both.
        viewModel.submitSelection(tagId, selection, selectedTagIdList)
    }

    /**
     * Tag selection changes trigger no work here; only submitSelection reaches the view model.
     */
    override fun onTagSelectionChanged(
        selectionType: Int,
        selection: String?,
        selectedTagIdList: MutableList<Int>
    ) {
        // no-op
    }

    override fun getGoldPlanTimerValue(timer: CrystalGoldPlanTimer?): Long {
        // The remaining time is computed by the view model, and a null timer is forwarded as is.
        return viewModel.getTimerRemaining(timer)
    }

    override fun updateGoldState(type: String, state: GoldSnippetType1State?) {
        viewModel.updateGoldState(type, state)
    }

    override fun updateCarousalGalleryCurrentItemId(type: String?, newId: Boolean?) {
        // Forwards the gallery type and flag to the view model without any checks.
        viewModel.updateCarousalGalleryCurrentItemId(type, newId)
    }

    override fun openUrl(url: String?) {
        viewModel.openUrl(url)
    }

    override fun onStop() {
        // The stop lifecycle event goes only to the view model; this provider holds no state to
        // release.
        viewModel.onStop()
    }

    /**
     * Generic button clicks trigger no action here.
     */
    override fun onButtonClicked(data: ButtonData?) {
        // no impl
    }

    override fun titleButtonClicked(item: TitleRvData) {
        // Title rows use the click action of their CTA data and send the row itself along.
        handleAction(item.actionCtaData?.clickAction, item)
    }

    override fun trackVideoShowcaseClicked(list: List<TrackingData>?, time: Long) {
        VideoV14EventsTracker.trackVideoShowcaseClickEvent(list, time)
    }

    override fun onRestaurantClick(data: ZResCardBaseData?, clickAction: ActionItemData?) {
        handleAction(data?.clickAction, data)
    }

    override fun onImageTextType21Impression(data: ImageTextSnippetDataType21?) {
        VideoV14EventsTracker.trackImpressionEvent(data?.trackingDataList)
    }

    override fun onImageTextType1Click(data: ImageTextSnippetDataType1?) {
        handleAction(data?.clickAction, data)
    }

    override fun onImageTextType17Click(data: ImageTextSnippetDataType17?) {
        handleAction(data?.clickAction, data)
    }

    override fun onImageTextType16Click(dataType16: ImageTextSnippetDataType16) {
        handleAction(dataType16.clickAction, dataType16)
    }

    override fun onImageTextType18Click(data: ImageTextSnippetDataType18?) {
        // tracker
        VideoV14EventsTracker.trackClickEvent(data?.trackingDataList)
        // Both tracking lists are reported before the action is handled. The type21 click callback
        // follows the same order.
        VideoV14EventsTracker.trackCleverTapClickEvent(data?.cleverTapTrackingDataList)
        handleAction(data?.clickAction)

    }

    override fun onImageTextType18Impression(data: ImageTextSnippetDataType18?) {
        // tracker
        VideoV14EventsTracker.trackImpressionEvent(data?.trackingDataList)
    }

    override fun onImageTextType2Click(data: ImageTextSnippetDataType2?) {
        handleAction(data?.clickAction, data)
    }

    override fun onImageTextType31Click(data: ImageTextSnippetDataType31?) {
        // Type31 takes its action from its button, not from the snippet itself.
        handleAction(data?.buttonData?.clickAction)
    }

    override fun onImageTextType35Click(data: ImageTextSnippetDataType35?) {
        handleAction(data?.clickAction)
    }

    override fun onImageTextType3Click(data: ImageTextSnippetDataType3?) {
        handleAction(data?.clickAction, data)
    }

    override fun onImageTextType43Click(data: ActionItemData?) {
        handleAction(data)
    }

    override fun onImageTextType4Click(data: ImageTextSnippetDataType4?) {
        handleAction(data?.clickAction, data)
    }

    override fun onImageTextType5Click(data: ImageTextSnippetDataType5?) {
        handleAction(data?.clickAction, data)
    }

    override fun onImageTextType6Click(data: ImageTextSnippetDataType6?) {
        handleAction(data?.clickAction, data)
    }

    override fun onImageTextType7Click(data: ImageTextSnippetDataType7?) {
        handleAction(data?.clickAction, data)
    }

    override fun onImageTextType9Click(data: ImageTextSnippetDataType9?) {
        handleAction(data?.clickAction, data)
    }

    override fun onImageTextType8Click(data: ImageTextSnippetDataType8?) {
        // Unlike types 1 to 7 and type 9, type8 sends only the action, without the snippet data.
        handleAction(data?.clickAction)
    }

    override fun onVideoCompleted(videoId: String?, playerId: String?) {
    }

    override fun videoPlaybackEnded(): Boolean {
        // Returns true for every ended video; no video or player state is checked.
        return true
    }

    override fun onImageTextType22Click(data: ImageTextSnippetDataType22?) {
        handleAction(data?.clickAction)
    }

    override fun onImageTextType22Impression(data: ImageTextSnippetDataType22?) {
        // Type22 impressions are tracked in the same way as type21 and type18 impressions.
        VideoV14EventsTracker.trackImpressionEvent(data?.trackingDataList)
    }

    override fun onImageTextType37ActionClicked(actionItemData: ActionItemData?, data: ImageTextSnippetDataType37?) {
        handleAction(actionItemData, data)
    }

    override fun onImageTextType23Click(data: ImageTextSnippetDataType23?) {
        handleAction(data?.clickAction)
    }

    override fun onImageTextType21Click(data: ImageTextSnippetDataType21?) {
        // tracker
        VideoV14EventsTracker.trackClickEvent(data?.trackingDataList)
        VideoV14EventsTracker.trackCleverTapClickEvent(data?.cleverTapTrackingDataList)
        handleAction(data?.clickAction)
    }

    override fun onImageTextType25Click(data: ImageTextSnippetDataType25?) {
        handleAction(data?.clickAction)
    }

    override fun onToggleInteracted(data: ToggleButtonData?, sourceId: String) {
        // not used
    }

    override fun onBGActionButtonClicked(data: ActionItemData?) {
        // Background action buttons pass their action straight to handleAction.
        handleAction(data)
    }

    override fun onZPlanWidgetSnippetType2ButtonTapped(
        data: ActionItemData,
        tabId: String,
        impressionTrackIds: String?
    ) {
        handleAction(data)
    }

    /**
     * Item selections in these tabs trigger no work here.
     */
    override fun onZPlanWidgetSnippetType2ItemSelected(tabId: String, offset: String?) {
    }

    override fun onZViewPagerSnippetType1ItemClicked(item: ActionItemData?) {
        handleAction(item)
    }

    override fun setActiveOrder(order: ActiveOrder) {
        // The active order is handed to the view model; nothing is kept in this provider.
        viewModel.setActiveOrder(order)
    }

    override fun onZViewPagerSnippetType2ButtonTapped(
        data: ActionItemData,
        tabId: String,
        impressionTrackIds: String?
    ) {
        handleAction(data)
    }

    override fun onZViewPagerSnippetType2ItemSelected(tabId: String, offset: String?) {
    }
}
