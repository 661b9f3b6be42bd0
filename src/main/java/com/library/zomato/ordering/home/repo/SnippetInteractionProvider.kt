/*
 * Each callback except three either passes a single value to handle or has an empty body. That
 * value is an ActionItemData, the tapped snippet's data, or a section header button's click
 * action, and the callback's other arguments go unused. The three exceptions are fireDeeplink,
 * videoPlaybackEnded and getLocationSearchSource. handle turns that value into one ActionItemData.
 * It sends a scroll-to-item action to the navigator when there is one, and otherwise resolves the
 * action against the activity while it is still alive. A subclass overrides a callback to give it
 * behaviour, or overrides handle to change how every routed tap runs.
 */
package com.library.zomato.ordering.home.repo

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
import androidx.fragment.app.FragmentActivity
import app.common.web.intent.WebIntentHelper
import app.util.AppUtils
import com.library.zomato.ordering.home.BaseSnippetInteractionProvider
import com.zomato.ui.lib.data.interfaces.ClickActionProvider
import com.zomato.ui.lib.organisms.snippets.imagetext.v2Type22.ZV2ImageTextSnippetDataType22
import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type1.V2ImageTextSnippetDataType1
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type14.V2ImageTextSnippetDataType14
import java.lang.ref.WeakReference
import app.library.ordering.core.home.ScrollToItemHandler
import com.library.zomato.ordering.crystalrevolution.data.interactions.ScrollToItemActionData

/**
 * A screen's answer to its snippets' callbacks: a tap runs the tapped action (the action handed
 * in, or the snippet's click action) through AppUtils.resolveActionItem against the screen's
 * activity, held weakly; impressions, tracking and state changes do nothing here. Screens
 * subclass it for what they handle themselves. interactionSource names the screen (e.g.
 * "key_interaction_source_home"), sectionName the list within it.
 */
open class SnippetInteractionProvider @JvmOverloads constructor(
    activity: FragmentActivity?,
    val interactionSource: String?,
    val sectionName: String? = null,
    /** The screen that scrolls to a row when a tapped action asks for it. */
    private val navigator: ScrollToItemHandler? = null
) : BaseSnippetInteractionProvider {

    /**
     * The activity is held in a WeakReference, so this provider, which the list's renderers keep,
     * does not keep a closed screen's activity alive. Once the activity is collected, taps that
     * need it do nothing.
     */
    private val activityRef = WeakReference(activity)
    /**
     * The activity is read anew on each access and is null after collection, so callers check it
     * each time instead of keeping it.
     */
    val activity: FragmentActivity?
        get() = activityRef.get()

    /** Runs the action of a tap: an action itself, or the click action of the tapped data. */
    protected open fun handle(tapped: Any?) {
        // ActionItemData is checked first, so a value that is both an action and a
        // ClickActionProvider runs itself, not its click action. Null input, any other type, or a
        // null clickAction ends the call here. For example, handle(null) from a section header
        // without a bottom button returns at once.
        val action = when (tapped) {
            is ActionItemData -> tapped
            is ClickActionProvider -> tapped.clickAction
            else -> null
        } ?: return
        (action.actionData as? ScrollToItemActionData)?.let { navigator?.run { scrollToItem(it); return } }
        // A ScrollToItemActionData reaches this line only when there is no navigator, and it is
        // then resolved like any other action. A finishing or destroyed activity is skipped, so a
        // tap that lands while the screen closes starts nothing.
        activity?.takeIf { !it.isFinishing && !it.isDestroyed }?.let { AppUtils.resolveActionItem(it, action) }
    }

    /**
     * Snippet data passed to handle runs an action only when its type is ActionItemData or
     * ClickActionProvider; handle returns on any other type.
     */
    override fun handleAccordionSnippetType3Tap(snippetData: ZAccordionSnippetDataType3?) = handle(snippetData)
    override fun onZTextSnippetType6ButtonClicked(actionItemData: ActionItemData) = handle(actionItemData)
    /**
     * sourceId is not used. The toggle itself goes to handle, so a bookmark tap from the home rows
     * acts here only if the toggle's type is one handle accepts.
     */
    override fun onToggleInteracted(item: ToggleButtonData?, sourceId: String) = handle(item)
    /**
     * Empty, so a bookmark state change is neither stored nor sent at this level.
     */
    override fun updateRestaurantBookmarkState(isBookmark: Boolean, imageTextSnippetType: Int, restaurantId: Any?, sourceId: String) {}
    /**
     * No guided tour is set up by this class.
     */
    override fun setUpOSTour(view: WeakReference<View>, data: GuidedTourData?) {}
    override fun onFormSnippetEditTextHasFocus(type: ZFormSnippetDataType1?) {}
    override fun onRatingInfoClicked(actionItemData: ActionItemData) = handle(actionItemData)
    /**
     * The SnippetClickHandlerData is ignored; only the tapped data decides the action.
     */
    override fun handleClickActionEvent(rvData: Any?, data: SnippetClickHandlerData?) = handle(rvData)
    override fun onImageTextSnippetType33Clicked(data: ImageTextSnippetDataType33) = handle(data)
    override fun onImageTextType3V2Click(type: V2ImageTextSnippetDataType3?) = handle(type)
    override fun onImageTextType2V2Click(type: V2ImageTextSnippetDataType2?) = handle(type)
    /**
     * The showcase snippet's data is dropped; the button's own action runs.
     */
    override fun onVideoShowcaseButtonClicked(itemData: ActionItemData?, type: ZVideoShowcaseSnippetData?) = handle(itemData)
    /**
     * The collapsible button's data runs only as an action. Nothing here flips its expanded flag,
     * so the list expands or collapses only where a subclass does that.
     */
    override fun onCollapsibleItemClicked(data: ZCollapsibleButtonRendererData?) = handle(data)
    override fun onHorizontalListActionClicked(data: ZHorizontalListActionData?) = handle(data)
    /**
     * Impression callbacks, this one and every other named for an impression below, have empty
     * bodies, so nothing is recorded here.
     */
    override fun onHorizontalRailImpression(horizontalRvData: HorizontalRvData, view: View?) {}
    override fun onOrderHistoryType1SnippetClicked(data: ZOrderHistorySnippetType1Data?) = handle(data)
    /**
     * A long press on the title container does the same as a tap on the snippet.
     */
    override fun onOrderHistoryType1SnippetTitleContainerLongPressed(data: ZOrderHistorySnippetType1Data?) = handle(data)
    override fun onOrderHistoryType1SnippetRightButtonClicked(item: ActionItemData?) = handle(item)
    override fun onSnippetClicked(data: ImageTextSnippetDataType12) = handle(data)
    /**
     * Only clickAction is used, and a null clickAction does nothing.
     */
    override fun onActionButtonClicked(type: String?, trackingData: String, pageType: String?, clickAction: ActionItemData?) = handle(clickAction)
    /**
     * isChecked is ignored, so a checked and an unchecked item run the same action.
     */
    override fun onActionItemClicked(actionItemData: ActionItemData, isChecked: Boolean) = handle(actionItemData)
    override fun onActionSnippetType3ButtonClick(data: ActionItemData?) = handle(data)
    /**
     * The five ad callbacks are empty; ads are neither tracked nor acted on here.
     */
    override fun onAdClicked(adData: BasePageData?) {}
    override fun onAdClosed(adData: BasePageData?) {}
    override fun onAdFetched(isSuccess: Boolean, adData: BasePageData?) {}
    override fun onAdImpression(adData: BasePageData?) {}
    override fun onAdOpened(adData: BasePageData?) {}
    override fun onImageTextType6V2Click(type: ZV2ImageTextSnippetDataType6?) = handle(type)
    override fun onImageTextType7V2Click(type: ZV2ImageTextSnippetDataType7?) = handle(type)
    override fun onImageTextType7V10ActionClick(type: V2ImageTextSnippetDataType10?) = handle(type)
    override fun onStaggeredRvSnippetType1itemClicked(clickAction: ActionItemData?) = handle(clickAction)
    override fun onImageTextType18Impression(type: ImageTextSnippetDataType18?) {}
    override fun onTagLayoutType1Clicked(data: TagLayoutItemDataType1?) = handle(data)
    override fun onImageTextType26ItemClicked(item: ImageTextSnippetDataType26?) = handle(item)
    override fun onImageTextType43Click(item: ActionItemData?) = handle(item)
    override fun onMenuItemDescriptionExpanded(snippetData: ImageTextSnippetDataType38?) {}
    override fun onImageTextType17Click(type: ImageTextSnippetDataType17?) = handle(type)
    override fun onImageTextType25Click(type: ImageTextSnippetDataType25?) = handle(type)
    override fun onImageTextType2Click(type: ImageTextSnippetDataType2?) = handle(type)
    override fun onImageTextType30Click(type: ImageTextSnippetDataType30?) = handle(type)
    override fun onImageTextType31Click(type: ImageTextSnippetDataType31?) = handle(type)
    override fun onImageTextType35Click(type: ImageTextSnippetDataType35?) = handle(type)
    override fun onFocusChange(hasFocus: Boolean) {}
    override fun onImageTextType1Click(type: ImageTextSnippetDataType1?) = handle(type)
    override fun onImageTextType3Click(type: ImageTextSnippetDataType3?) = handle(type)
    override fun onImageTextType21Click(type: ImageTextSnippetDataType21?) = handle(type)
    override fun onImageTextType21Impression(type: ImageTextSnippetDataType21?) {}
    /**
     * playbackInfo is dropped; the video data goes to handle as any tapped data does.
     */
    override fun onFullScreenClicked(data: BaseVideoData, playbackInfo: PlaybackInfo) = handle(data)
    override fun onBottomButtonClicked(type: V2ImageTextSnippetDataType10?) = handle(type)
    /**
     * Two overloads share this name and are told apart by parameter type. This one takes the
     * section header's bottom button's click action, and a null header or button ends in
     * handle(null), which returns.
     */
    override fun onBottomButtonClicked(data: SectionHeaderVR.Data?) = handle(data?.bottomButton?.clickAction)
    override fun onRightActionClicked(data: SectionHeaderVR.Data?) = handle(data?.rightButton?.clickAction)
    override fun onBottomRightButtonClicked(data: ActionItemData?) = handle(data)
    override fun onButtonClicked(data: ActionItemData?) = handle(data)
    override fun onTextSnippetType2Clicked(actionItemData: ActionItemData) = handle(actionItemData)
    override fun onRightTextTapped(actionItemData: ActionItemData) = handle(actionItemData)
    /**
     * Share and copy send the same data to handle, so both run the snippet's click action if it
     * has one; no clipboard write happens here.
     */
    override fun onShareButtonTapped(t: ZShareSnippetDataType1?) = handle(t)
    override fun onCopyTapped(t: ZShareSnippetDataType1?) = handle(t)
    override fun onImageTextType16Click(dataType16: ImageTextSnippetDataType16) = handle(dataType16)
    override fun onImageTextType22Click(dataType22: ImageTextSnippetDataType22?) = handle(dataType22)
    override fun onImageTextType22Impression(type: ImageTextSnippetDataType22?) {}
    override fun onImageTextType23Click(type: ImageTextSnippetDataType23?) = handle(type)
    override fun onActionItem1Clicked(actionItem1: ActionItemData?) = handle(actionItem1)
    override fun onActionItem2Clicked(actionItem2: ActionItemData?) = handle(actionItem2)
    override fun handleFormField(formField: FormFieldData) {}
    override fun onTextSnippetType9RatingChanged(item: ActionItemData?, rating: Int) {}
    /**
     * The bottom container's action item runs, not the savings snippet's data.
     */
    override fun onSavingsSnippetBottomContainerClicked(item: ActionItemData?, data: ZSavingSnippetDataType1?) = handle(item)
    override fun onTextSnippetType10Clicked(item: ActionItemData?) = handle(item)
    override fun onImageTextSnippetType11Click(snippetData: ImageTextSnippetDataType11?) = handle(snippetData)
    override fun onImageTextType4Click(item: ImageTextSnippetDataType4?) = handle(item)
    override fun onImageTextType5Click(item: ImageTextSnippetDataType5?) = handle(item)
    override fun onImageTextType9V2Click(snippetItemData: V2ImageTextSnippetDataType9?) = handle(snippetItemData)
    override fun onImageTextType9Click(snippetData: ImageTextSnippetDataType9?) = handle(snippetData)
    override fun onImageTextType18Click(snippetData: ImageTextSnippetDataType18?) = handle(snippetData)
    override fun OnImageTextSnippetClicked13(data: ImageTextSnippetDataType13) = handle(data)
    override fun onImageTextType10BottomButtonClick(item: ImageTextSnippetDataType10?) = handle(item)
    override fun onImageTextType41Click(item: ImageTextSnippetDataType41?) = handle(item)
    override fun onImageTextType42Click(item: ImageTextSnippetDataType42?) = handle(item)
    override fun onImageTextType7Click(type: ImageTextSnippetDataType7?) = handle(type)
    /**
     * Retry has an empty body here, so a screen that shows retry rows overrides it to reload.
     */
    override fun onRetryClicked() {}
    override fun onViewPagerSnippetType6BottomContainerButtonClicked(item: ActionItemData?, data: ViewPagerSnippetType6Data?) = handle(item)
    override fun onBGActionButtonClicked(actionItemData: ActionItemData?) = handle(actionItemData)
    override fun onZTickerSnippetType2Click(data: ZTickerSnippetType2Data?) = handle(data)
    override fun onSnippetType32BottomButtonClicked(item: ImageTextSnippetDataType32?) = handle(item)
    /**
     * The restaurant card's data is ignored; only the action item runs.
     */
    override fun onRestaurantClick(data: ZResCardBaseData?, item: ActionItemData?) = handle(item)
    override fun handleButtonClickInteraction(actionItemData: ActionItemData) = handle(actionItemData)
    /**
     * The v2 type 27 stepper callbacks are empty, so no count is kept here.
     */
    override fun onZV2ImageTextSnippetType27StepperIncrease(data: ZV2ImageTextSnippetDataType27?) {}
    override fun onZV2ImageTextSnippetType27StepperDecrease(data: ZV2ImageTextSnippetDataType27?) {}
    override fun onCalculationItemClick(data: ZCalculationsSnippetDataType1?) = handle(data)
    override fun onCarouselGalleryViewed(item: ZCarouselGalleryRvData?) {}
    override fun onTagLayoutType3ActionClicked(item: TagLayoutItemDataType3?) = handle(item)
    override fun titleButtonClicked(item: TitleRvData) = handle(item)
    override fun onCarouselGalleryItemActionButtonClicked(itemData: ActionItemData?, snippetType: UniversalRvData?) = handle(itemData)
    /**
     * Closing the carousel runs the close icon's action item; the gallery data is unused.
     */
    override fun onCarouselCloseIconClicked(itemData: ActionItemData?, item: ZCarouselGalleryRvData?) = handle(itemData)
    /**
     * The CarouselGalleryItem itself goes to handle, so it runs only if that type is one handle
     * accepts.
     */
    override fun onCarouselGalleryItemClicked(item: CarouselGalleryItem) = handle(item)
    override fun updateCarousalGalleryCurrentItemId(data: String?, fromUser: Boolean?) {}
    /**
     * The view click sends the click action argument; the snippet data is unused.
     */
    override fun handleZV2ImageTextSnippetType27ViewClick(clickAction: ActionItemData?, data: ZV2ImageTextSnippetDataType27?) = handle(clickAction)
    override fun onZViewPagerSnippetType1ItemClicked(item: ActionItemData?) = handle(item)
    override fun onTextSnippetType3Click(data: TextSnippetType3Data?) = handle(data)
    /**
     * Tab selection changes nothing here. Only the button tap below runs an action, and it drops
     * its tabId and selectedItem.
     */
    override fun onZViewPagerSnippetType2ItemSelected(tabId: String, data: String?) {}
    override fun onZViewPagerSnippetType2ButtonTapped(data: ActionItemData, tabId: String, selectedItem: String?) = handle(data)
    override fun onZPlanWidgetSnippetType2ItemSelected(tabId: String, data: String?) {}
    override fun onZPlanWidgetSnippetType2ButtonTapped(data: ActionItemData, tabId: String, selectedItem: String?) = handle(data)
    /**
     * The tracking identifier is ignored.
     */
    override fun fireAction(action: ActionItemData?, identifier: BaseTrackingData?) = handle(action)
    /**
     * This skips handle: there is no navigator step and no finishing check, only a check that the
     * activity is still referenced. The deeplink, null or not, goes to WebIntentHelper.openUrl
     * with a null third argument.
     */
    override fun fireDeeplink(deeplink: String?) {
        activity?.let { WebIntentHelper.openUrl(it, deeplink, null) }
    }
    /**
     * Answers false on every call.
     */
    override fun videoPlaybackEnded() : Boolean = false
    override fun onSnippetClicked(data: ImageTextSnippetDataType15?) = handle(data)
    override fun onZV2ImageTextSnippetType18Clicked(type: V2ImageTextSnippetDataType18?) = handle(type)
    override fun onZV2ImageTextSnippetType19Clicked(type: V2ImageTextSnippetDataType19?) = handle(type)
    override fun onImageTextType6Click(item: ImageTextSnippetDataType6?) = handle(item)
    override fun onExpandableTextClicked(data: ZTextSnippetType6Data?) = handle(data)
    override fun onImageTextType8Click(snippetData: ImageTextSnippetDataType8?) = handle(snippetData)
    override fun onV2Type13ItemClicked(data: V2ImageTextSnippetDataType13?) = handle(data)
    override fun onItemClicked(data: RailItemsData?) = handle(data)
    override fun onItemClicked(item: ListingItem) = handle(item)
    /**
     * The parameter is Any?, so handle decides from the value's run-time type what, if anything,
     * runs.
     */
    override fun onType14ItemClicked(data: Any?) = handle(data)
    override fun onType38ItemClicked(data: ImageTextSnippetDataType38?) = handle(data)
    /**
     * A decrement and a failed increment take the same path as a tap on the item: its click
     * action, if any, runs.
     */
    override fun onType38ItemDecremented(data: ImageTextSnippetDataType38?) = handle(data)
    override fun onType38ItemIncrementFailed(data: ImageTextSnippetDataType38?) = handle(data)
    override fun onType36ItemClicked(data: ImageTextSnippetDataType38?) = handle(data)
    override fun onType39InfoClicked(data: ImageTextSnippetDataType39?) = handle(data)
    override fun onType39ItemClicked(data: ImageTextSnippetDataType39?) = handle(data)
    override fun onType39ViewImpression(view: WeakReference<View>, data: ImageTextSnippetDataType39?) {}
    override fun onType40ItemClicked(data: ImageTextSnippetDataType40?) = handle(data)
    override fun onTagLayoutType2Clicked(data: ZTagLayoutItemDataType2?) = handle(data)
    override fun handleV2ImageTextSnippetType16Tap(type: ZV2ImageTextSnippetDataType16?) = handle(type)
    /**
     * The type 7 text snippet steppers are empty, like the other stepper callbacks here.
     */
    override fun onType7SnippetStepperDecrease(data: ZTextSnippetType7Data?) {}
    override fun onType7SnippetStepperIncrease(data: ZTextSnippetType7Data?) {}
    override fun onZV2ImageTextSnippetType20CopyIconClicked(data: V2ImageTextSnippetDataType20?) = handle(data)
    /**
     * The view is unused; only the data's click action runs.
     */
    override fun onZV2ImageTextSnippetType20Clicked(view: View, data: V2ImageTextSnippetDataType20?) = handle(data)
    override fun onType28ItemClicked(data: ImageTextSnippetDataType28?) = handle(data)
    override fun onType29ItemClicked(data: ImageTextSnippetDataType29?) = handle(data)
    override fun onPlanWidgetSnippetType3Click(view: View, data: PlanWidgetSnippetDataType3?) = handle(data)
    override fun onMultilineTextSnippet1Clicked(data: MultilineTextSnippetDataType1?) = handle(data)
    /**
     * Expanding accordion type 1 runs its click action if it has one; the expansion itself is not
     * handled here.
     */
    override fun onAccordionSnippetType1ExpandClicked(accordionDataType1: AccordionSnippetDataType1) = handle(accordionDataType1)
    /**
     * The typed text and the container are dropped, and the form's data is handled as a tap, so
     * this class sends the text nowhere.
     */
    override fun onFormActionButtonClicked(data: ZFormSnippetDataType1?, inputFieldText: CharSequence, container: View?) = handle(data)
    override fun onMultilineButtonClicked(actionItemData: ActionItemData?, snippetData: MultilineTextSnippetDataType1?) = handle(actionItemData)
    /**
     * The state flag is ignored.
     */
    override fun onV2ImageTextSnippetType23Clicked(data: V2ImageTextSnippetDataType23?, state: Boolean) = handle(data)
    override fun onV2ImageTextSnippetType23Decremented(data: V2ImageTextSnippetDataType23?) = handle(data)
    override fun onV2ImageTextSnippetType23IncrementFailed(data: V2ImageTextSnippetDataType23?) = handle(data)
    override fun onV2ImageTextSnippetType17ItemClicked(type: V2ImageTextSnippetDataType17?) = handle(type)
    /**
     * The video tracking callbacks from here to trackSoundToggle are all empty.
     */
    override fun trackVideoShowcaseClicked(trackingData: List<TrackingData>?, index: Long) {}
    override fun trackPlay(videoData: BaseVideoData, playTime: Long, loadTime: Long, autoPlay: Boolean, autoMuted: Boolean) {}
    override fun trackPause(videoData: BaseVideoData, playTime: Long, loadTime: Long, autoPlay: Boolean, autoMuted: Boolean) {}
    override fun onVideoCompleted(videoId: String?, sourceId: String?) {}
    override fun trackError(data: BaseVideoData) {}
    override fun trackVideoLag(data: BaseVideoData, lagTime: Long, resolution: String) {}
    override fun trackSoundToggle(data: BaseVideoData, sound: Boolean, duration: Long) {}
    /**
     * No location search source is given.
     */
    override fun getLocationSearchSource() : LocationSearchSource? = null
    /**
     * Empty: the home rows' dismiss button reaches this, and nothing is removed unless a subclass
     * overrides it.
     */
    override fun onSnippetDismissed(data: ImageTextSnippetDataType24?) {}
    /**
     * This is the third onSnippetClicked overload, for type 24. The dismissable card's tap runs
     * its click action, while its dismissal does nothing here.
     */
    override fun onSnippetClicked(data: ImageTextSnippetDataType24?) = handle(data)
    override fun onImageTextType15V2RightActionClick(snippetItemData: V2ImageTextSnippetDataType15?) = handle(snippetItemData)
    override fun onImageTextType15V2ActionClick(snippetItemData: V2ImageTextSnippetDataType15?) = handle(snippetItemData)
    /**
     * Nothing is released when the provider is cleared; the activity reference stays weak and the
     * navigator stays set.
     */
    override fun onProviderCleared() {}
    override fun onImageTextType1V2Click(type: V2ImageTextSnippetDataType1?) = handle(type)
    override fun onV2ImageTextSnippetType14SubtitleTailButtonClicked(data: V2ImageTextSnippetDataType14?) = handle(data)
    /**
     * The product card's stepper taps end here with empty bodies; only the card tap below runs an
     * action.
     */
    override fun onZV2ImageTextSnippetType22StepperIncrease(data: ZV2ImageTextSnippetDataType22?) {}
    override fun onZV2ImageTextSnippetType22StepperDecrease(data: ZV2ImageTextSnippetDataType22?) {}
    override fun onZV2ImageTextSnippetType22Clicked(data: ZV2ImageTextSnippetDataType22?) = handle(data)
    override fun onImageTextType14V2RightActionClick(data: V2ImageTextSnippetDataType14?) = handle(data)
    override fun onImageTextType14V2Impression(data: V2ImageTextSnippetDataType14?) {}
}
