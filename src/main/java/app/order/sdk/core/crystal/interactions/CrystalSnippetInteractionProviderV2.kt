/*
 * Declares, with no default bodies, every callback the tracking page's snippets can fire, so an
 * implementer must supply all of them. Nearly all return Unit; only isCallMaskingAvailable and
 * videoPlaybackEnded (Boolean) and getGoldPlanTimerValue (Long) hand a value back to the caller.
 * Most callbacks take the snippet's data object, and many take it as nullable, so an implementer
 * has to handle a null snippet as well as a null action. Several snippet kinds are served by a
 * group of calls that differ only in which part of the snippet was tapped.
 */
package app.order.sdk.core.crystal.interactions

import android.view.View
import app.commons.ui.kit.snippets.core.items.carousel.CarouselGalleryItem
import com.library.zomato.ordering.crystalrevolution.data.ActiveOrder
import com.library.zomato.ordering.crystalrevolution.data.interactions.OpenTipCartAction
import com.library.zomato.ordering.crystalrevolution.data.snippets.dishrating.DishRatingSnippetData
import com.library.zomato.ordering.crystalrevolution.data.snippets.gold.CrystalGoldPlanTimer
import com.library.zomato.ordering.crystalrevolution.data.snippets.gold.GoldSnippetType1State
import com.library.zomato.ordering.crystalrevolution.snippets.type1.CrystalSnippetDataType1
import com.library.zomato.ordering.crystalrevolution.snippets.type3.CrystalSnippetDataType3
import com.library.zomato.ordering.crystalrevolution.snippets.type4.CrystalSnippetDataType4
import com.library.zomato.ordering.crystalrevolution.snippets.type6.CrystalSnippetDataType6
import com.library.zomato.ordering.crystalrevolution.util.RVType
import com.library.zomato.ordering.menucart.models.CartDeliveryInstructionData
import com.zomato.ui.lib.data.action.ActionItemData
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
import com.zomato.ui.lib.organisms.snippets.imagetext.type5.ImageTextSnippetDataType5
import com.zomato.ui.lib.organisms.snippets.imagetext.type6.ImageTextSnippetDataType6
import com.zomato.ui.lib.organisms.snippets.imagetext.type7.ImageTextSnippetDataType7
import com.zomato.ui.lib.organisms.snippets.imagetext.type8.ImageTextSnippetDataType8
import com.zomato.ui.lib.organisms.snippets.imagetext.type9.ImageTextSnippetDataType9
import com.zomato.ui.lib.organisms.snippets.imagetext.typeListAction.ZHorizontalListActionData
import com.zomato.ui.lib.organisms.snippets.rescards.ZResCardBaseData
import com.zomato.ui.lib.organisms.snippets.share.type1.ZShareSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.timeline.type1.TimelineDataType1
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.PlaybackInfo
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData
import com.zomato.ui.lib.organisms.snippets.video.viewRenderer.videoshowcase.ZVideoShowcaseSnippetData
import com.zomato.ui.lib.organisms.snippets.viewpager.type6.ViewPagerSnippetType6Data
import com.zomato.ui.lib.uitracking.TrackingData
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import com.zomato.ui.lib.utils.rv.data.TitleRvData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import lib.uikit.data.BasePageData

/**
 * What the order tracking page (V2) answers to its snippets: taps, impressions, ratings and the gold
 * plan's state. CrystalSnippetInteractionProviderV2Impl routes them to the view model or to the page.
 */
interface CrystalSnippetInteractionProviderV2 {
    /**
     * Takes a non-null type-13 snippet, so the caller must already have its data.
     */
    fun OnImageTextSnippetClicked13(data: ImageTextSnippetDataType13)
    /**
     * The deeplink is nullable, so an implementer must cope with null.
     */
    fun fireDeeplink(deeplink: String?)
    /**
     * This and the four ad callbacks after it each take a nullable BasePageData; only onAdFetched
     * adds a Boolean, isDataDeployed.
     */
    fun onAdClicked(ad: BasePageData?)
    fun onAdClosed(ad: BasePageData?)
    fun onAdFetched(isDataDeployed: Boolean, ad: BasePageData?)
    fun onAdImpression(ad: BasePageData?)
    fun onAdOpened(ad: BasePageData?)
    /**
     * Carries both the close action and the gallery it belongs to, and either may be null.
     */
    fun onCarouselCloseIconClicked(actionItemData: ActionItemData?, item: ZCarouselGalleryRvData?)
    /**
     * The gallery item arrives only as a generic UniversalRvData, so an implementer must check its
     * concrete type before using it.
     */
    fun onCarouselGalleryItemActionButtonClicked(bgActionItemData: ActionItemData?, type1: UniversalRvData?)
    /**
     * This is the only gallery callback whose item is non-null.
     */
    fun onCarouselGalleryItemClicked(item: CarouselGalleryItem)
    fun onCarouselGalleryViewed(item: ZCarouselGalleryRvData?)
    /**
     * The copy and share taps both receive the same nullable share snippet type.
     */
    fun onCopyTapped(data: ZShareSnippetDataType1?)
    /**
     * Unlike onCartDeliveryInstructionClicked just below, this one also receives the tapped
     * action, which may be null.
     */
    fun onDeliveryInstructionClicked(data: CartDeliveryInstructionData, actionItemData: ActionItemData?)
    fun onCartDeliveryInstructionClicked(data: CartDeliveryInstructionData)
    /**
     * Both the video data and its playback info are non-null.
     */
    fun onFullScreenClicked(data: BaseVideoData, playbackInfo: PlaybackInfo)
    fun onHorizontalListActionClicked(data: ZHorizontalListActionData?)
    /**
     * Hands over the rail's view along with its data, and the view is nullable.
     */
    fun onHorizontalRailImpression(horizontalRvData: HorizontalRvData, horizontalRail: View?)
    fun onImageTextSnippetType11Click(data: ImageTextSnippetDataType11?)
    fun onImageTextSnippetType33Clicked(data: ImageTextSnippetDataType33)
    /**
     * The four CrystalSnippetDataType2 calls share one non-null data type and differ only in which
     * part was tapped: the left button, the left image, the middle button or the right button.
     */
    fun onLeftButtonClicked(data: CrystalSnippetDataType2)
    fun onLeftImageClicked(data: CrystalSnippetDataType2)
    fun onMiddleButtonClicked(data: CrystalSnippetDataType2)
    fun onRightButtonClicked(data: CrystalSnippetDataType2)
    fun onShareButtonTapped(data: ZShareSnippetDataType1?)
    /**
     * The three onSnippetClicked overloads are chosen by the argument's static type. A bare null
     * matches both the type-15 and the type-24 overloads, so that call is ambiguous without a
     * cast.
     */
    fun onSnippetClicked(data: ImageTextSnippetDataType12)
    fun onSnippetClicked(data: ImageTextSnippetDataType15?)
    fun onSnippetClicked(data: ImageTextSnippetDataType24?)
    /**
     * A type-24 snippet's dismissal has its own callback, separate from its click.
     */
    fun onSnippetDismissed(data: ImageTextSnippetDataType24?)
    fun onSnippetType32BottomButtonClicked(data: ImageTextSnippetDataType32?)
    /**
     * Takes only the action, which is non-null, and not the snippet that held it.
     */
    fun onTextSnippetType2Clicked(actionItemData: ActionItemData)
    /**
     * Four callbacks serve CrystalSnippetDataType1: the whole snippet, its bottom button, its left
     * image and its right button, each with non-null data.
     */
    fun onType1Clicked(data: CrystalSnippetDataType1)
    fun onType1BottomButtonClicked(data: CrystalSnippetDataType1)
    fun onType1LeftImageClicked(data: CrystalSnippetDataType1)
    fun onType1RightButtonClicked(data: CrystalSnippetDataType1)
    fun onType28ItemClicked(data: ImageTextSnippetDataType28?)
    fun onType29ItemClicked(data: ImageTextSnippetDataType29?)
    fun onType4Clicked(data: CrystalSnippetDataType4)
    /**
     * The snippet is nullable here, whereas onType6ActionItemClicked below receives both the
     * action and the snippet, each nullable.
     */
    fun onType6Clicked(item: CrystalSnippetDataType6?)
    /**
     * All three arguments are nullable, including the RVType.
     */
    fun resolveActionItem(item: ActionItemData?, actionItemData: UniversalRvData?, rvId: RVType?)
    /**
     * The snippet comes as CrystalSnippetDataType3, not the generic UniversalRvData that
     * resolveActionItem takes.
     */
    fun onActionItemClicked(item: ActionItemData?, actionItemData: CrystalSnippetDataType3?)
    /**
     * This is one of the three members that return a value; the caller reads the Boolean and
     * passes nothing in.
     */
    fun isCallMaskingAvailable(): Boolean
    fun handleTipCartAction(action: OpenTipCartAction?)
    fun onType6ActionItemClicked(actionItemData: ActionItemData?, crystalType6InitData: CrystalSnippetDataType6?)
    /**
     * The caller decides shouldStopPolling and passes it in, and cTid may be null.
     */
    fun onTimelineActionClicked(item: ActionItemData?, timelineData: TimelineDataType1?, shouldStopPolling: Boolean, cTid: String?)
    /**
     * onActionItemTapped and onActionItemSelected share one signature, a nullable action. The
     * onItemAction pair below shares one too, with an added nullable item, so each pair is told
     * apart by name alone.
     */
    fun onActionItemTapped(data: ActionItemData?)
    fun onActionItemSelected(data: ActionItemData?)
    fun onItemActionClicked(data: ActionItemData?, item: UniversalRvData?)
    fun onItemActionTapped(data: ActionItemData?, item: UniversalRvData?)
    /**
     * The 1 and 2 variants have the same signature and differ only by name.
     */
    fun onActionItem1Clicked(data: ActionItemData?)
    fun onActionItem2Clicked(data: ActionItemData?)
    /**
     * data2 carries the showcase snippet, and both arguments may be null.
     */
    fun onVideoShowcaseButtonClicked(data: ActionItemData?, data2: ZVideoShowcaseSnippetData?)
    /**
     * data2 carries the type-6 pager snippet, and both arguments may be null.
     */
    fun onViewPagerSnippetType6BottomContainerButtonClicked(data: ActionItemData?, data2: ViewPagerSnippetType6Data?)
    /**
     * flag is a nullable Boolean, so an implementer sees three cases: true, false and null.
     */
    fun setTipEnabled(flag: Boolean?)
    /**
     * The rating data is non-null.
     */
    fun submitDishRating(dishRatingSnippetData: DishRatingSnippetData)
    /**
     * selectedTagIdList is a MutableList passed by reference, so any change the implementer makes
     * to it is also seen through the caller's reference.
     */
    fun submitSelection(tagId: Int, selection: String?, selectedTagIdList: MutableList<Int>)
    /**
     * The list follows the same rule as in submitSelection, but this call takes an Int
     * selectionType where submitSelection takes a tagId.
     */
    fun onTagSelectionChanged(selectionType: Int, selection: String?, selectedTagIdList: MutableList<Int>)
    /**
     * The return type is a non-nullable Long, so the implementer must return a value even when
     * timer is null.
     */
    fun getGoldPlanTimerValue(timer: CrystalGoldPlanTimer?): Long
    /**
     * type is a non-null String, while the state may be null.
     */
    fun updateGoldState(type: String, state: GoldSnippetType1State?)
    /**
     * Both arguments are nullable. newId is typed Boolean?, so it carries true, false or null
     * rather than an id.
     */
    fun updateCarousalGalleryCurrentItemId(type: String?, newId: Boolean?)
    /**
     * The url is nullable.
     */
    fun openUrl(url: String?)
    fun onStop()
    fun onButtonClicked(data: ButtonData?)
    fun titleButtonClicked(item: TitleRvData)
    /**
     * The tracking list may be null, while the Long time is always given.
     */
    fun trackVideoShowcaseClicked(list: List<TrackingData>?, time: Long)
    /**
     * Both the restaurant card and its click action are nullable.
     */
    fun onRestaurantClick(data: ZResCardBaseData?, clickAction: ActionItemData?)
    /**
     * Image-text types 21, 18 and 22 each have both a click and an impression callback; the other
     * image-text types get no impression callback.
     */
    fun onImageTextType21Impression(data: ImageTextSnippetDataType21?)
    fun onImageTextType1Click(data: ImageTextSnippetDataType1?)
    fun onImageTextType17Click(data: ImageTextSnippetDataType17?)
    /**
     * Among the onImageTextType…Click callbacks, only type 16 takes non-null data.
     */
    fun onImageTextType16Click(dataType16: ImageTextSnippetDataType16)
    fun onImageTextType18Click(data: ImageTextSnippetDataType18?)
    fun onImageTextType18Impression(data: ImageTextSnippetDataType18?)
    fun onImageTextType2Click(data: ImageTextSnippetDataType2?)
    fun onImageTextType31Click(data: ImageTextSnippetDataType31?)
    fun onImageTextType35Click(data: ImageTextSnippetDataType35?)
    fun onImageTextType3Click(data: ImageTextSnippetDataType3?)
    /**
     * Type 43 receives only its action, not a snippet data object like the neighbouring callbacks.
     */
    fun onImageTextType43Click(data: ActionItemData?)
    fun onImageTextType4Click(data: ImageTextSnippetDataType4?)
    fun onImageTextType5Click(data: ImageTextSnippetDataType5?)
    fun onImageTextType6Click(data: ImageTextSnippetDataType6?)
    fun onImageTextType7Click(data: ImageTextSnippetDataType7?)
    fun onImageTextType9Click(data: ImageTextSnippetDataType9?)
    fun onImageTextType8Click(data: ImageTextSnippetDataType8?)
    /**
     * Both ids are nullable.
     */
    fun onVideoCompleted(videoId: String?, playerId: String?)
    /**
     * Takes no arguments, so its answer comes from the implementer's own state or a fixed value.
     */
    fun videoPlaybackEnded(): Boolean
    fun onImageTextType22Click(data: ImageTextSnippetDataType22?)
    fun onImageTextType22Impression(data: ImageTextSnippetDataType22?)
    /**
     * Takes the action first and the snippet second, and both are nullable.
     */
    fun onImageTextType37ActionClicked(actionItemData: ActionItemData?, data: ImageTextSnippetDataType37?)
    fun onImageTextType23Click(data: ImageTextSnippetDataType23?)
    fun onImageTextType21Click(data: ImageTextSnippetDataType21?)
    fun onImageTextType25Click(data: ImageTextSnippetDataType25?)
    /**
     * sourceId is non-null, though the toggle data may be null.
     */
    fun onToggleInteracted(data: ToggleButtonData?, sourceId: String)
    fun onBGActionButtonClicked(data: ActionItemData?)
    /**
     * The ZPlan widget and ZViewPager type-2 callbacks have matching signatures. Button taps take
     * a non-null action, a non-null tabId and nullable impressionTrackIds; selections take a tabId
     * and a nullable offset.
     */
    fun onZPlanWidgetSnippetType2ButtonTapped(data: ActionItemData, tabId: String, impressionTrackIds: String?)
    fun onZPlanWidgetSnippetType2ItemSelected(tabId: String, offset: String?)
    /**
     * The tapped item's action is nullable.
     */
    fun onZViewPagerSnippetType1ItemClicked(item: ActionItemData?)
    /**
     * This is the only member that takes an ActiveOrder, and the order is non-null.
     */
    fun setActiveOrder(order: ActiveOrder)
    /**
     * Has the same parameters as onZPlanWidgetSnippetType2ButtonTapped, so only the name tells the
     * two apart.
     */
    fun onZViewPagerSnippetType2ButtonTapped(data: ActionItemData, tabId: String, impressionTrackIds: String?)
    fun onZViewPagerSnippetType2ItemSelected(tabId: String, offset: String?)
}
