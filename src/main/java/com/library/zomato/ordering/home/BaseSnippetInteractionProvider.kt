/*
 * Declares, as one interface, the callbacks that server-driven list snippets report to. Each
 * method takes the snippet's own data type or its ActionItemData, which tells an implementation
 * which snippet, and which part of it, was used. It extends SnippetClickListener and declares one
 * of that interface's methods again with override. Most parameters are nullable, so
 * implementations have to accept a null snippet or action. A few take non-null data, for example
 * onImageTextType16Click, titleButtonClicked and onItemClicked(ListingItem).
 */
package com.library.zomato.ordering.home

import app.ui.kit.base.snippets.common.interactions.listeners.SnippetClickListener
import com.zomato.ui.lib.utils.rv.viewrenderer.SectionHeaderVR
import android.view.View
import lib.uikit.data.BasePageData
import app.commons.ui.kit.snippets.core.items.carousel.CarouselGalleryItem
import app.commons.ui.kit.snippets.core.items.listing.ListingItem
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import com.library.zomato.ordering.home.data.SnippetClickHandlerData
import com.library.zomato.ordering.location.search.LocationSearchSource
import com.zomato.ui.android.tour.models.GuidedTourData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ToggleButtonData
import com.zomato.ui.lib.data.textfield.FormFieldData
import com.zomato.ui.lib.data.zbutton.ZCollapsibleButtonRendererData
import com.zomato.ui.lib.organisms.BaseTrackingData
import com.zomato.ui.lib.organisms.snippets.accordion.type1.AccordionSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.accordion.type3.ZAccordionSnippetDataType3
import com.zomato.ui.lib.organisms.snippets.calculation.ZCalculationsSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.form.type1.ZFormSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.imagetext.inforail.RailItemsData
import com.zomato.ui.lib.organisms.snippets.imagetext.tag.type1.TagLayoutItemDataType1
import com.zomato.ui.lib.organisms.snippets.imagetext.tag.type2.ZTagLayoutItemDataType2
import com.zomato.ui.lib.organisms.snippets.imagetext.tag.type3.TagLayoutItemDataType3
import com.zomato.ui.lib.organisms.snippets.imagetext.type1.ImageTextSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.imagetext.type10.ImageTextSnippetDataType10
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
import com.zomato.ui.lib.organisms.snippets.imagetext.type26.ImageTextSnippetDataType26
import com.zomato.ui.lib.organisms.snippets.imagetext.type28.ImageTextSnippetDataType28
import com.zomato.ui.lib.organisms.snippets.imagetext.type29.ImageTextSnippetDataType29
import com.zomato.ui.lib.organisms.snippets.imagetext.type3.ImageTextSnippetDataType3
import com.zomato.ui.lib.organisms.snippets.imagetext.type30.ImageTextSnippetDataType30
import com.zomato.ui.lib.organisms.snippets.imagetext.type31.ImageTextSnippetDataType31
import com.zomato.ui.lib.organisms.snippets.imagetext.type32.ImageTextSnippetDataType32
import com.zomato.ui.lib.organisms.snippets.imagetext.type33.ImageTextSnippetDataType33
import com.zomato.ui.lib.organisms.snippets.imagetext.type35.ImageTextSnippetDataType35
import com.zomato.ui.lib.organisms.snippets.imagetext.type38.ImageTextSnippetDataType38
import com.zomato.ui.lib.organisms.snippets.imagetext.type39.ImageTextSnippetDataType39
import com.zomato.ui.lib.organisms.snippets.imagetext.type4.ImageTextSnippetDataType4
import com.zomato.ui.lib.organisms.snippets.imagetext.type40.ImageTextSnippetDataType40
import com.zomato.ui.lib.organisms.snippets.imagetext.type41.ImageTextSnippetDataType41
import com.zomato.ui.lib.organisms.snippets.imagetext.type42.ImageTextSnippetDataType42
import com.zomato.ui.lib.organisms.snippets.imagetext.type5.ImageTextSnippetDataType5
import com.zomato.ui.lib.organisms.snippets.imagetext.type6.ImageTextSnippetDataType6
import com.zomato.ui.lib.organisms.snippets.imagetext.type7.ImageTextSnippetDataType7
import com.zomato.ui.lib.organisms.snippets.imagetext.type8.ImageTextSnippetDataType8
import com.zomato.ui.lib.organisms.snippets.imagetext.type9.ImageTextSnippetDataType9
import com.zomato.ui.lib.organisms.snippets.imagetext.typeListAction.ZHorizontalListActionData
import com.zomato.ui.lib.organisms.snippets.imagetext.v2Type27.ZV2ImageTextSnippetDataType27
import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type18.V2ImageTextSnippetDataType18
import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type2.V2ImageTextSnippetDataType2
import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type20.V2ImageTextSnippetDataType20
import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type3.V2ImageTextSnippetDataType3
import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type6.ZV2ImageTextSnippetDataType6
import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type7.ZV2ImageTextSnippetDataType7
import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type9.V2ImageTextSnippetDataType9
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type10.V2ImageTextSnippetDataType10
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type13.V2ImageTextSnippetDataType13
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type15.V2ImageTextSnippetDataType15
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type16.ZV2ImageTextSnippetDataType16
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type18.V2ImageTextSnippetDataType17
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type19.V2ImageTextSnippetDataType19
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type23.V2ImageTextSnippetDataType23
import com.zomato.ui.lib.organisms.snippets.multilineTextSnippets.MultilineTextSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.orderhistory.type1.ZOrderHistorySnippetType1Data
import com.zomato.ui.lib.organisms.snippets.planwidget.type3.PlanWidgetSnippetDataType3
import com.zomato.ui.lib.organisms.snippets.rescards.ZResCardBaseData
import com.zomato.ui.lib.organisms.snippets.savings.type1.ZSavingSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.share.type1.ZShareSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.textsnippet.type6.ZTextSnippetType6Data
import com.zomato.ui.lib.organisms.snippets.textsnippet.type7.ZTextSnippetType7Data
import com.zomato.ui.lib.organisms.snippets.ticker.type2.ZTickerSnippetType2Data
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.PlaybackInfo
import com.zomato.ui.lib.organisms.snippets.video.viewRenderer.videoshowcase.ZVideoShowcaseSnippetData
import com.zomato.ui.lib.organisms.snippets.viewpager.type6.ViewPagerSnippetType6Data
import com.zomato.ui.lib.uitracking.TrackingData
import com.zomato.ui.lib.utils.rv.data.TextSnippetType3Data
import com.zomato.ui.lib.utils.rv.data.TitleRvData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.organisms.snippets.imagetext.v2Type22.ZV2ImageTextSnippetDataType22
import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type1.V2ImageTextSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type14.V2ImageTextSnippetDataType14
import java.lang.ref.WeakReference

/**
 * The callbacks of every snippet that a server-driven list renders: taps, impressions, toggles,
 * video tracking. The snippets' renderers call them; SnippetInteractionProvider answers them for a
 * screen, and a screen's view model may forward them to it (HomeListViewModel).
 */
interface BaseSnippetInteractionProvider : SnippetClickListener {
    fun handleAccordionSnippetType3Tap(snippetData: ZAccordionSnippetDataType3?)
    fun onZTextSnippetType6ButtonClicked(actionItemData: ActionItemData)
    /**
     * sourceId is a non-null String passed with the toggle, while the toggle data itself may be
     * null.
     */
    fun onToggleInteracted(item: ToggleButtonData?, sourceId: String)
    /**
     * restaurantId is typed Any?, so an implementation has to check its type before using it.
     * imageTextSnippetType is a plain Int and sourceId a non-null String.
     */
    fun updateRestaurantBookmarkState(isBookmark: Boolean, imageTextSnippetType: Int, restaurantId: Any?, sourceId: String)
    /**
     * The view arrives through a WeakReference, so get() may return null once the view has been
     * collected. data may be null as well.
     */
    fun setUpOSTour(view: WeakReference<View>, data: GuidedTourData?)
    fun onFormSnippetEditTextHasFocus(type: ZFormSnippetDataType1?)
    fun onRatingInfoClicked(actionItemData: ActionItemData)
    /**
     * rvData is typed Any?, so any snippet data, or null, can arrive together with the click
     * handler data.
     */
    fun handleClickActionEvent(rvData: Any?, data: SnippetClickHandlerData?)
    fun onImageTextSnippetType33Clicked(data: ImageTextSnippetDataType33)
    fun onImageTextType3V2Click(type: V2ImageTextSnippetDataType3?)
    fun onImageTextType2V2Click(type: V2ImageTextSnippetDataType2?)
    fun onVideoShowcaseButtonClicked(itemData: ActionItemData?, type: ZVideoShowcaseSnippetData?)
    fun onCollapsibleItemClicked(data: ZCollapsibleButtonRendererData?)
    fun onHorizontalListActionClicked(data: ZHorizontalListActionData?)
    /**
     * The rail data is non-null here, but the view may be null.
     */
    fun onHorizontalRailImpression(horizontalRvData: HorizontalRvData, view: View?)
    fun onOrderHistoryType1SnippetClicked(data: ZOrderHistorySnippetType1Data?)
    fun onOrderHistoryType1SnippetTitleContainerLongPressed(data: ZOrderHistorySnippetType1Data?)
    fun onOrderHistoryType1SnippetRightButtonClicked(item: ActionItemData?)
    /**
     * onSnippetClicked is overloaded three times: non-null type 12 data here, and nullable type 15
     * and type 24 data further down. A bare null argument matches both nullable versions, so the
     * caller has to give it a type.
     */
    fun onSnippetClicked(data: ImageTextSnippetDataType12)
    /**
     * trackingData is a non-null String, while type, pageType and clickAction may be null.
     */
    fun onActionButtonClicked(type: String?, trackingData: String, pageType: String?, clickAction: ActionItemData?)
    fun onActionItemClicked(actionItemData: ActionItemData, isChecked: Boolean)
    fun onActionSnippetType3ButtonClick(data: ActionItemData?)
    /**
     * The five ad callbacks each take the ad's page data, which may be null. onAdFetched also
     * carries a success flag.
     */
    fun onAdClicked(adData: BasePageData?)
    fun onAdClosed(adData: BasePageData?)
    fun onAdFetched(isSuccess: Boolean, adData: BasePageData?)
    fun onAdImpression(adData: BasePageData?)
    fun onAdOpened(adData: BasePageData?)
    fun onImageTextType6V2Click(type: ZV2ImageTextSnippetDataType6?)
    fun onImageTextType7V2Click(type: ZV2ImageTextSnippetDataType7?)
    fun onImageTextType7V10ActionClick(type: V2ImageTextSnippetDataType10?)
    fun onStaggeredRvSnippetType1itemClicked(clickAction: ActionItemData?)
    fun onImageTextType18Impression(type: ImageTextSnippetDataType18?)
    fun onTagLayoutType1Clicked(data: TagLayoutItemDataType1?)
    fun onImageTextType26ItemClicked(item: ImageTextSnippetDataType26?)
    /**
     * Type 43 reports only its ActionItemData, not the snippet's own data.
     */
    fun onImageTextType43Click(item: ActionItemData?)
    fun onMenuItemDescriptionExpanded(snippetData: ImageTextSnippetDataType38?)
    fun onImageTextType17Click(type: ImageTextSnippetDataType17?)
    fun onImageTextType25Click(type: ImageTextSnippetDataType25?)
    fun onImageTextType2Click(type: ImageTextSnippetDataType2?)
    fun onImageTextType30Click(type: ImageTextSnippetDataType30?)
    fun onImageTextType31Click(type: ImageTextSnippetDataType31?)
    fun onImageTextType35Click(type: ImageTextSnippetDataType35?)
    fun onFocusChange(hasFocus: Boolean)
    fun onImageTextType1Click(type: ImageTextSnippetDataType1?)
    fun onImageTextType3Click(type: ImageTextSnippetDataType3?)
    fun onImageTextType21Click(type: ImageTextSnippetDataType21?)
    fun onImageTextType21Impression(type: ImageTextSnippetDataType21?)
    /**
     * Its two arguments are the data and playbackInfo that FullScreenVideoPlayer0Activity.launch
     * takes. launch also needs an activity, source, index and landscape flag, which this callback
     * does not carry.
     */
    fun onFullScreenClicked(data: BaseVideoData, playbackInfo: PlaybackInfo)
    /**
     * onBottomButtonClicked is overloaded for V2 type 10 data and section header data. Both
     * parameters are nullable, so a bare null is ambiguous and must be typed.
     */
    fun onBottomButtonClicked(type: V2ImageTextSnippetDataType10?)
    fun onBottomButtonClicked(data: SectionHeaderVR.Data?)
    fun onRightActionClicked(data: SectionHeaderVR.Data?)
    fun onBottomRightButtonClicked(data: ActionItemData?)
    fun onButtonClicked(data: ActionItemData?)
    fun onTextSnippetType2Clicked(actionItemData: ActionItemData)
    fun onRightTextTapped(actionItemData: ActionItemData)
    /**
     * Share and copy receive the same share snippet data, and either may get null.
     */
    fun onShareButtonTapped(t: ZShareSnippetDataType1?)
    fun onCopyTapped(t: ZShareSnippetDataType1?)
    fun onImageTextType16Click(dataType16: ImageTextSnippetDataType16)
    fun onImageTextType22Click(dataType22: ImageTextSnippetDataType22?)
    fun onImageTextType22Impression(type: ImageTextSnippetDataType22?)
    fun onImageTextType23Click(type: ImageTextSnippetDataType23?)
    fun onActionItem1Clicked(actionItem1: ActionItemData?)
    fun onActionItem2Clicked(actionItem2: ActionItemData?)
    fun handleFormField(formField: FormFieldData)
    /**
     * rating is a plain Int; this interface puts no range on it.
     */
    fun onTextSnippetType9RatingChanged(item: ActionItemData?, rating: Int)
    fun onSavingsSnippetBottomContainerClicked(item: ActionItemData?, data: ZSavingSnippetDataType1?)
    fun onTextSnippetType10Clicked(item: ActionItemData?)
    fun onImageTextSnippetType11Click(snippetData: ImageTextSnippetDataType11?)
    fun onImageTextType4Click(item: ImageTextSnippetDataType4?)
    fun onImageTextType5Click(item: ImageTextSnippetDataType5?)
    fun onImageTextType9V2Click(snippetItemData: V2ImageTextSnippetDataType9?)
    fun onImageTextType9Click(snippetData: ImageTextSnippetDataType9?)
    fun onImageTextType18Click(snippetData: ImageTextSnippetDataType18?)
    /**
     * The name starts with a capital O, and implementations must override it by that exact name.
     */
    fun OnImageTextSnippetClicked13(data: ImageTextSnippetDataType13)
    fun onImageTextType10BottomButtonClick(item: ImageTextSnippetDataType10?)
    fun onImageTextType41Click(item: ImageTextSnippetDataType41?)
    fun onImageTextType42Click(item: ImageTextSnippetDataType42?)
    fun onImageTextType7Click(type: ImageTextSnippetDataType7?)
    /**
     * Takes no argument, so it cannot tell which snippet asked for the retry.
     */
    fun onRetryClicked()
    fun onViewPagerSnippetType6BottomContainerButtonClicked(item: ActionItemData?, data: ViewPagerSnippetType6Data?)
    fun onBGActionButtonClicked(actionItemData: ActionItemData?)
    fun onZTickerSnippetType2Click(data: ZTickerSnippetType2Data?)
    fun onSnippetType32BottomButtonClicked(item: ImageTextSnippetDataType32?)
    fun onRestaurantClick(data: ZResCardBaseData?, item: ActionItemData?)
    fun handleButtonClickInteraction(actionItemData: ActionItemData)
    /**
     * Increase and decrease are separate calls for type 27, and its view tap has its own callback
     * with the click action.
     */
    fun onZV2ImageTextSnippetType27StepperIncrease(data: ZV2ImageTextSnippetDataType27?)
    fun onZV2ImageTextSnippetType27StepperDecrease(data: ZV2ImageTextSnippetDataType27?)
    fun onCalculationItemClick(data: ZCalculationsSnippetDataType1?)
    fun onCarouselGalleryViewed(item: ZCarouselGalleryRvData?)
    fun onTagLayoutType3ActionClicked(item: TagLayoutItemDataType3?)
    fun titleButtonClicked(item: TitleRvData)
    fun onCarouselGalleryItemActionButtonClicked(itemData: ActionItemData?, snippetType: UniversalRvData?)
    fun onCarouselCloseIconClicked(itemData: ActionItemData?, item: ZCarouselGalleryRvData?)
    fun onCarouselGalleryItemClicked(item: CarouselGalleryItem)
    /**
     * fromUser is a Boolean?, so an implementation sees three cases: true, false and null. data is
     * nullable too.
     */
    fun updateCarousalGalleryCurrentItemId(data: String?, fromUser: Boolean?)
    fun handleZV2ImageTextSnippetType27ViewClick(clickAction: ActionItemData?, data: ZV2ImageTextSnippetDataType27?)
    fun onZViewPagerSnippetType1ItemClicked(item: ActionItemData?)
    fun onTextSnippetType3Click(data: TextSnippetType3Data?)
    /**
     * In both the view pager type 2 and the plan widget type 2 pairs, tabId is non-null while the
     * selected value may be null.
     */
    fun onZViewPagerSnippetType2ItemSelected(tabId: String, data: String?)
    fun onZViewPagerSnippetType2ButtonTapped(data: ActionItemData, tabId: String, selectedItem: String?)
    fun onZPlanWidgetSnippetType2ItemSelected(tabId: String, data: String?)
    fun onZPlanWidgetSnippetType2ButtonTapped(data: ActionItemData, tabId: String, selectedItem: String?)
    /**
     * Both the action and its tracking identifier may be null.
     */
    fun fireAction(action: ActionItemData?, identifier: BaseTrackingData?)
    fun fireDeeplink(deeplink: String?)
    /**
     * Of the callbacks declared here, only this one and getLocationSearchSource return a value.
     */
    fun videoPlaybackEnded() : Boolean
    fun onSnippetClicked(data: ImageTextSnippetDataType15?)
    fun onZV2ImageTextSnippetType18Clicked(type: V2ImageTextSnippetDataType18?)
    /**
     * Marked override because SnippetClickListener already declares this method, so its signature
     * has to match the parent's.
     */
    override fun onZV2ImageTextSnippetType19Clicked(type: V2ImageTextSnippetDataType19?)
    fun onImageTextType6Click(item: ImageTextSnippetDataType6?)
    fun onExpandableTextClicked(data: ZTextSnippetType6Data?)
    fun onImageTextType8Click(snippetData: ImageTextSnippetDataType8?)
    fun onV2Type13ItemClicked(data: V2ImageTextSnippetDataType13?)
    /**
     * onItemClicked is overloaded. A null argument resolves only to this nullable rail version,
     * because the ListingItem version below takes non-null data.
     */
    fun onItemClicked(data: RailItemsData?)
    fun onItemClicked(item: ListingItem)
    fun onType14ItemClicked(data: Any?)
    /**
     * The type 38 callbacks come as clicked, decremented and increment-failed, each with nullable
     * type 38 data.
     */
    fun onType38ItemClicked(data: ImageTextSnippetDataType38?)
    fun onType38ItemDecremented(data: ImageTextSnippetDataType38?)
    fun onType38ItemIncrementFailed(data: ImageTextSnippetDataType38?)
    /**
     * Takes ImageTextSnippetDataType38, the same data type as the onType38 callbacks above.
     */
    fun onType36ItemClicked(data: ImageTextSnippetDataType38?)
    fun onType39InfoClicked(data: ImageTextSnippetDataType39?)
    fun onType39ItemClicked(data: ImageTextSnippetDataType39?)
    /**
     * As with setUpOSTour, the view is weakly held, so get() may return null.
     */
    fun onType39ViewImpression(view: WeakReference<View>, data: ImageTextSnippetDataType39?)
    fun onType40ItemClicked(data: ImageTextSnippetDataType40?)
    fun onTagLayoutType2Clicked(data: ZTagLayoutItemDataType2?)
    fun handleV2ImageTextSnippetType16Tap(type: ZV2ImageTextSnippetDataType16?)
    /**
     * The type 7 text snippet stepper reports decrease and increase as separate calls.
     */
    fun onType7SnippetStepperDecrease(data: ZTextSnippetType7Data?)
    fun onType7SnippetStepperIncrease(data: ZTextSnippetType7Data?)
    fun onZV2ImageTextSnippetType20CopyIconClicked(data: V2ImageTextSnippetDataType20?)
    /**
     * This click passes a non-null view along with nullable data, while the copy icon callback
     * above passes data alone.
     */
    fun onZV2ImageTextSnippetType20Clicked(view: View, data: V2ImageTextSnippetDataType20?)
    fun onType28ItemClicked(data: ImageTextSnippetDataType28?)
    fun onType29ItemClicked(data: ImageTextSnippetDataType29?)
    fun onPlanWidgetSnippetType3Click(view: View, data: PlanWidgetSnippetDataType3?)
    fun onMultilineTextSnippet1Clicked(data: MultilineTextSnippetDataType1?)
    fun onAccordionSnippetType1ExpandClicked(accordionDataType1: AccordionSnippetDataType1)
    /**
     * inputFieldText is the field's text as a non-null CharSequence, while container may be null.
     */
    fun onFormActionButtonClicked(data: ZFormSnippetDataType1?, inputFieldText: CharSequence, container: View?)
    fun onMultilineButtonClicked(actionItemData: ActionItemData?, snippetData: MultilineTextSnippetDataType1?)
    /**
     * state is a non-null Boolean passed with the clicked type 23 data.
     */
    fun onV2ImageTextSnippetType23Clicked(data: V2ImageTextSnippetDataType23?, state: Boolean)
    fun onV2ImageTextSnippetType23Decremented(data: V2ImageTextSnippetDataType23?)
    fun onV2ImageTextSnippetType23IncrementFailed(data: V2ImageTextSnippetDataType23?)
    fun onV2ImageTextSnippetType17ItemClicked(type: V2ImageTextSnippetDataType17?)
    /**
     * index is a Long here, and the tracking list may be null.
     */
    fun trackVideoShowcaseClicked(trackingData: List<TrackingData>?, index: Long)
    /**
     * Play and pause take the same five arguments: the video data, two Long times and two Boolean
     * flags.
     */
    fun trackPlay(videoData: BaseVideoData, playTime: Long, loadTime: Long, autoPlay: Boolean, autoMuted: Boolean)
    fun trackPause(videoData: BaseVideoData, playTime: Long, loadTime: Long, autoPlay: Boolean, autoMuted: Boolean)
    /**
     * Completion is reported by ids only, both nullable, not by the video data.
     */
    fun onVideoCompleted(videoId: String?, sourceId: String?)
    fun trackError(data: BaseVideoData)
    /**
     * resolution is passed as a String together with the lag time as a Long.
     */
    fun trackVideoLag(data: BaseVideoData, lagTime: Long, resolution: String)
    /**
     * sound is the Boolean state of the toggle, and duration is a Long.
     */
    fun trackSoundToggle(data: BaseVideoData, sound: Boolean, duration: Long)
    /**
     * The result may be null, so callers must handle a screen that gives no source.
     */
    fun getLocationSearchSource() : LocationSearchSource?
    fun onSnippetDismissed(data: ImageTextSnippetDataType24?)
    /**
     * This overload has the same nullable shape as the type 15 version, so a bare null needs a
     * type.
     */
    fun onSnippetClicked(data: ImageTextSnippetDataType24?)
    fun onImageTextType15V2RightActionClick(snippetItemData: V2ImageTextSnippetDataType15?)
    fun onImageTextType15V2ActionClick(snippetItemData: V2ImageTextSnippetDataType15?)
    fun onProviderCleared()
    fun onImageTextType1V2Click(type: V2ImageTextSnippetDataType1?)
    fun onV2ImageTextSnippetType14SubtitleTailButtonClicked(data: V2ImageTextSnippetDataType14?)
    /**
     * The type 22 stepper reports increase and decrease separately, and its tap comes through the
     * next callback.
     */
    fun onZV2ImageTextSnippetType22StepperIncrease(data: ZV2ImageTextSnippetDataType22?)
    fun onZV2ImageTextSnippetType22StepperDecrease(data: ZV2ImageTextSnippetDataType22?)
    fun onZV2ImageTextSnippetType22Clicked(data: ZV2ImageTextSnippetDataType22?)
    fun onImageTextType14V2RightActionClick(data: V2ImageTextSnippetDataType14?)
    /**
     * Impression callback for V2 type 14, next to its right action callback.
     */
    fun onImageTextType14V2Impression(data: V2ImageTextSnippetDataType14?)
}
