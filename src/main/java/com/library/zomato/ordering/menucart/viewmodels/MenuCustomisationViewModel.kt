/*
 * Builds and exposes the state of a menu item customisation screen. Most LiveData it hands out
 * belongs to the repo, but the list of recycler items is rebuilt here from the repo's
 * selected-item LiveData. Each time that LiveData emits while the items LiveData is observed, the
 * mapping trims the shared rvItems list back to its header and carousel. The curator then appends
 * section options, separators and a footer are added, and the indexes of the last pill or
 * text-field section and the last text field are recorded. The hasHeader and hasCarousel flags
 * persist across emissions. Selection, validation, cart add and dismissal analytics are delegated
 * to the repo.
 */
package com.library.zomato.ordering.menucart.viewmodels

import android.os.Bundle
import android.text.SpannableString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import uikit.core.lib.base.organisms.snippets.video.controls.interaction.CarouselVideoInteraction
import app.common.ui.views.carousel.CarouselState
import app.order.ui.menu.viewmodel.MenuViewModelBridge
import app.commons.utils.BaseGsonParser as GsonHolder
import lib.common.utils.helpers.ResourceUtils
import app.order.sdk.lib.menu.actions.MenuCustomisationActions
import app.menu.curator.MenuCartHelper
import app.order.sdk.lib.menu.repo.LocationAddressActions
import app.order.sdk.lib.menu.utils.combo.ComboUtils
import app.order.sdk.lib.menu.utils.items.MenuItemUtils
import lib.order.core.analytics.Analytics
import lib.order.core.analytics.events.AnalyticsEventBuilder
import app.commons.utils.CoroutineUtils
import com.library.zomato.ordering.R
import com.library.zomato.ordering.common.OrderSDK
import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.data.FoodTag
import com.library.zomato.ordering.data.ZMenuItem
import com.library.zomato.ordering.menucart.models.CustomizationType
import com.library.zomato.ordering.menucart.models.OrderType
import com.library.zomato.ordering.menucart.rv.data.FooterData
import com.library.zomato.ordering.menucart.rv.data.curator.CustomizationDataCurator
import com.library.zomato.ordering.menucart.rv.data.customisation.ChooseManyCustomisationData
import com.library.zomato.ordering.menucart.rv.data.customisation.ChooseOneCustomisationData
import com.library.zomato.ordering.menucart.rv.data.customisation.MenuCustomisationGroupTemplate1Data
import com.library.zomato.ordering.menucart.rv.data.customisation.MenuCustomisationGroupTemplateMessagePills
import com.library.zomato.ordering.menucart.rv.data.customisation.MenuCustomisationGroupTemplateWithImage1Data
import com.library.zomato.ordering.menucart.rv.data.customisation.MenuCustomisationSectionData
import com.library.zomato.ordering.menucart.views.MenuCustomizationFragment
import com.library.zomato.ordering.searchv14.data.HorizontalPillRvData
import com.zomato.commons.logging.ZCrashLogger
import com.zomato.ui.android.recyclerViews.universalRV.models.SeparatorItemData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.textfield.TextFieldData
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.PlaybackInfo
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray

/**
 * The getters mostly return the repo's own LiveData instances, so values the repo posts reach
 * observers with no copying; only the items list is derived here.
 */
open class MenuCustomisationViewModel(
    private val repo: LocationAddressActions,
    private val curator: CustomizationDataCurator
) : ViewModel(), MenuCustomisationActions {

    /**
     * Each of these is read from the repo once at construction, so it holds the repo's LiveData
     * object rather than a wrapper.
     */
    private val isLoadingLiveData: MutableLiveData<Boolean> = repo.loadingLD
    private val isVisibleLiveData: LiveData<Boolean> = repo.visibilityLD
    private val headerTextLiveData: MutableLiveData<SpannableString> = repo.headerTextLD
    private val countLiveData: MutableLiveData<Int> = repo.countLD
    private val titleLiveData: MutableLiveData<TextData> = repo.titleLD

    /**
     * Kotlin runs initializers and init blocks in declaration order, so setupFoodTags has already
     * run when foodTags is read from the repo just below.
     */
    init {
        repo.setupCustomisation()
        repo.setupFoodTags()
    }

    val foodTags: List<FoodTag> = repo.foodTags
    private val maxItemsLiveData: MutableLiveData<Int> = repo.maxItemsLD
    /**
     * Snapshot taken at construction; getResId and the analytics here use this value, while
     * onMenuDismissed and onRepeatItem read repo.resId again.
     */
    private val resId: Int = repo.resId
    private val subtitleLiveData: MutableLiveData<TextData> = repo.subtitleLD
    private val tagLiveData: MutableLiveData<TagData> = repo.tagLD
    private val itemsLiveData: LiveData<List<UniversalRvData>>
    /**
     * Created on first access, which normally happens in addCarouselItem. The !! throws if
     * OrderSDK has no carouselProvider or it returns null. Of all the callbacks, only full-screen
     * video clicks are forwarded, to customizationListener; the rest do nothing.
     */
    val carouselModel: CarouselState by lazy {
        OrderSDK.getInstance().carouselProvider?.createCarouselModel(object : MenuViewModelBridge {
            override fun getCarouselVideoInteraction(): CarouselVideoInteraction {
                return object : CarouselVideoInteraction {
                    override fun onFullScreenClicked(
                        data: BaseVideoData,
                        playbackInfo: PlaybackInfo
                    ) {
                        customizationListener?.onVideoFullScreenClicked(data, playbackInfo)
                    }

                    override fun videoPlaybackEnded() {
                    }
                }
            }

            override fun onCurrentItemChanged(position: Int) {}

            override fun onPhotoClicked(bundle: Bundle) {}

            override fun onSeeAllPhotos() {}
        })!!
    }

    /**
     * Once set these flags stay true, so the header and carousel are each added at most once.
     * updateRvItems uses them to decide how many leading items survive a rebuild.
     */
    var hasHeader: Boolean = false
    var hasCarousel: Boolean = false
    var customizationListener: MenuCustomizationFragment.InteractionListener? = null
    /**
     * Both indexes are recomputed on every list rebuild and are null when no match exists.
     */
    var selectedTextFieldIndex: Int? = null
    var sectionIndex: Int? = null
    var isDismissed: Boolean = false
    /**
     * Filled outside this class; sendGroupAnalytics reports both maps and then sets them back to
     * null.
     */
    var imageTemplateSelections: HashMap<MenuCustomisationGroupTemplateWithImage1Data, Boolean>? =
        null
    var templateSelections: HashMap<MenuCustomisationGroupTemplate1Data, Boolean>? = null
    /**
     * The one list that is mutated in place and emitted by itemsLiveData, so observers receive the
     * same instance on every emission.
     */
    val rvItems: ArrayList<UniversalRvData> = ArrayList()
    var isFirstRunDone = false

    init {
        // Order matters: updateRvItems first cuts the list down to header and carousel, so
        // addSectionOptions appends to a clean tail; separators come after that, so they see every
        // section. A footer is appended only when the list is non-empty.
        itemsLiveData = Transformations.map(repo.selectedItemLD) { rvData ->
            updateRvItems(rvData)
            addSectionOptions(rvData)
            updateSeparators(true)

            if (rvItems.isNotEmpty()) rvItems.add(FooterData())

            // Last section header that is directly followed by pills or a text field
            sectionIndex = null
            // Later matches overwrite earlier ones, so the last qualifying section wins. For
            // example, a section at 3 followed by pills at 4, and a section at 7 followed by a
            // text field at 8, give 7. getOrNull keeps the lookahead from failing at the final
            // position.
            for (position in rvItems.indices) {
                if (rvItems.getOrNull(position) is MenuCustomisationSectionData &&
                    (rvItems.getOrNull(position + 1) is HorizontalPillRvData ||
                            rvItems.getOrNull(position + 1) is TextFieldData)
                ) {
                    sectionIndex = position
                }
            }
            selectedTextFieldIndex = null
            // Again the last match wins, so with text fields at 5 and 9 the index is 9.
            for (i in rvItems.indices) {
                if (rvItems[i] is TextFieldData) {
                    selectedTextFieldIndex = i
                }
            }
            rvItems
        }
    }

    open fun getCurator(): CustomizationDataCurator = curator

    /**
     * The item's source is set before the curator runs; the same item is passed as both item
     * arguments, and isFirstRunDone is forwarded unchanged.
     */
    open fun addSectionOptions(item: ZMenuItem) {
        repo.setItemSource(item, repo.source)
        getCurator().addSectionOptionData(
            item,
            item,
            repo.helperData.customizationType,
            rvItems,
            repo,
            isFirstRunDone
        )
    }

    /**
     * Puts one shared separator instance before every section that is not at position 0, then
     * removes the first separator in the list. For example, [Header, SectionA, X, SectionB]
     * becomes [Header, Sep, SectionA, X, Sep, SectionB] and then [Header, SectionA, X, Sep,
     * SectionB]. Choose-one and choose-many items receive the reverse-layout flag as they are
     * passed.
     */
    open fun updateSeparators(shouldMarkReverseLayout: Boolean) {
        val seperatorCarouselData =
            SeparatorItemData(R.color.sushi_grey_200).apply {
                setSidePadding(
                    ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_femto)
                )
            }

        val listIterator = rvItems.listIterator()
        while (listIterator.hasNext()) {
            val item = listIterator.next()
            if (item is MenuCustomisationSectionData && listIterator.hasPrevious()) {
                // Stepping back puts the cursor before the section, add inserts the separator
                // there, and next returns the section again, so the walk continues after it
                // without revisiting the new separator.
                listIterator.previous()
                listIterator.add(seperatorCarouselData)
                listIterator.next()
            }
            if (item is ChooseOneCustomisationData) {
                item.setReverseLayout(shouldMarkReverseLayout)
            }
            if (item is ChooseManyCustomisationData) {
                item.setReverseLayout(shouldMarkReverseLayout)
            }
        }
        // No separator above the first section
        rvItems.find { it is SeparatorItemData }?.let {
            rvItems.remove(it)
        }
    }

    /**
     * Each non-null map sends one event with its entry count and the number of true values; 3
     * entries with 2 true give size 3 and selectedItems 2. The parent menu id and groupKind come
     * from whichever key the hash map yields first, or an empty string when there are no keys.
     * Clearing both maps afterwards keeps a second call from reporting them again.
     */
    fun sendGroupAnalytics() {
        imageTemplateSelections?.let { selectionHashMap ->
            val parentMenuId =
                selectionHashMap.keys.firstOrNull()?.zMenuItem?.parentMenuId.orEmpty()
            val size = selectionHashMap.size
            val selectedItems = selectionHashMap.filterValues { it }.size
            repo.trackGroupSelection(
                parentMenuId,
                size,
                selectedItems,
                resId,
                selectionHashMap.keys.firstOrNull()?.groupKind.orEmpty()
            )
        }
        templateSelections?.let { selectionHashMap ->
            val parentMenuId =
                selectionHashMap.keys.firstOrNull()?.zMenuItem?.parentMenuId.orEmpty()
            val size = selectionHashMap.size
            val selectedItems = selectionHashMap.filterValues { it }.size
            repo.trackGroupSelection(
                parentMenuId,
                size,
                selectedItems,
                resId,
                selectionHashMap.keys.firstOrNull()?.groupKind.orEmpty()
            )
        }
        imageTemplateSelections = null
        templateSelections = null
    }


    override fun onPageSelected(pos: Int) {}

    /**
     * With no selected item only the group analytics are sent. Otherwise the event name is chosen
     * in this order: box combo first, then CD menu, then delivery, and anything else counts as
     * pickup. Value 10 compares all option items with the displayed ones, and value 11 is a JSON
     * set of the displayed item ids. Any exception while building the event is logged and does not
     * stop the group analytics that follow.
     */
    override fun onMenuDismissed(item: ZMenuItem?, fromSwipe: Boolean) {
        val selectedItem = repo.selectedItemLD.value ?: run {
            sendGroupAnalytics()
            return
        }
        val dishToCart = item ?: selectedItem
        val restaurantId = repo.resId
        val orderType = repo.initModel.orderType
        val CUSTOMIZATION_TYPE = repo.customizationType
        try {
            val allItems = MenuCartHelper.instance.getAllItems(dishToCart.groups)
            val items = allItems.filter { it.isDisplayed }
            val eventType = when {
                ComboUtils.isBoxCombo(dishToCart) -> "O2BoxComboPageDismissed"
                CUSTOMIZATION_TYPE == CustomizationType.CDMenu -> "CDNGMenuCustomizationDismissed"
                orderType == OrderType.DELIVERY -> "O2MenuCustomizationDismissed"
                else -> "PUMenuCustomizationDismissed"
            }
            AnalyticsEventBuilder.builder().apply {
                eventName = eventType
                value1 = restaurantId.toString()
                value2 = dishToCart.id
                value3 = dishToCart.menuName
                value4 = dishToCart.dishCategoryRank.toString()
                value5 = CoroutineUtils.toMenuItemType(dishToCart.itemKind)
                value6 = "menu"
                setValue(7, dishToCart.trackingMetadata)
                setValue(8, dishToCart.zMenuDishRating?.value.toString())
                setValue(9, MenuCartHelper.instance.getOptionsAdded(dishToCart))
                setValue(10, MenuCartHelper.instance.getPastOptionsAdded(allItems, items))
                setValue(11, GsonHolder.gson.toJson(items.map { it.id }.toSet()))
                setValue(12, if (fromSwipe) "swipe" else "cross")
            }.send()
        } catch (e: Exception) {
            ZCrashLogger.logException(e)
        }
        sendGroupAnalytics()
    }

    override fun getHeaderTextLiveData(): LiveData<SpannableString> = headerTextLiveData

    override fun getIsVisibleLiveData(): LiveData<Boolean> = isVisibleLiveData

    override fun getLoadingLiveData(): LiveData<Boolean> = isLoadingLiveData

    override fun getTagLiveData(): LiveData<TagData> = tagLiveData

    override fun getTitleLiveData(): LiveData<TextData> = titleLiveData

    override fun getCountLiveData(): LiveData<Int> = countLiveData

    override fun getSubtitleLiveData(): LiveData<TextData> = subtitleLiveData

    override fun getMaxItemsLiveData(): LiveData<Int> = maxItemsLiveData

    override fun getItemsLiveData(): LiveData<List<UniversalRvData>> = itemsLiveData

    /**
     * The source is set before the null check, and the !! throws when no item is selected. The
     * method returns false at the first invalid group without touching the cart, and returns true
     * once the item is handed to the repo.
     */
    override fun addToCart(
        quantity: Int,
        specialInstructions: String?,
        source: String?
    ): Boolean {
        repo.setItemSource(repo.selectedItemLD.value, source)
        val item = repo.selectedItemLD.value!!
        // Every group has to be valid before the item goes to the cart
        for (zMenuGroup in item.groups) {
            if (!repo.isGroupValid(zMenuGroup)) {
                return false
            }
        }
        repo.addItemToCart(
            item,
            repo.cartData,
            quantity,
            specialInstructions,
            repo.helperData
        )
        return true
    }

    /**
     * The quantity is always updated, but the event is sent only for a non-zero state: 1 is
     * reported as "add" and any other non-zero value as "remove". The option ids are serialised as
     * a JSON array string.
     */
    override fun onRepeatItem(
        quantity: Int,
        isRepeateButtonClickedFromDishCard: Boolean,
        repeatButtonState: Int
    ) {
        repo.updateQuantity(quantity, isRepeateButtonClickedFromDishCard)

        if (repeatButtonState != 0) {
            val it = repo.selectedItemLD.value!!
            val isBox = ComboUtils.isBoxCombo(it)
            val restaurantId = repo.resId
            val itemId = it.id
            val optionIds = MenuItemUtils.getSelectedItemIds(it)
            val price = it.totalPrice
            Analytics.trackEvent(AnalyticsEventBuilder.builder().run {
                value1 = restaurantId.toString()
                value2 = itemId
                value3 = JSONArray(optionIds).toString()
                value4 = quantity.toString()
                value5 = price.toString()
                value6 = if (repeatButtonState == 1) "add" else "remove"
                eventName =
                    if (isBox) "O2BoxComboRepeatButtonTapped" else "O2RepeatButtonTapped"
                build()
            }, "")
        }
    }

    override fun getResId() = resId

    override fun getSelectedItem(): ZMenuItem? {
        return repo.selectedItemLD.value
    }


    override fun refresh() {
        repo.reload()
    }

    /**
     * When customisation should not show, everything is dropped. Header and carousel are each
     * inserted at index 0, so when both are added in the same pass the carousel ends up above the
     * header. The trim then keeps two items, one item or none to match the flags. For example,
     * [Carousel, Header, Section, Footer] is cut to [Carousel, Header] before the sections are
     * rebuilt.
     */
    open fun updateRvItems(item: ZMenuItem) {
        if (repo.shouldShowCustomisation(isFirstRunDone).not()) {
            rvItems.clear()
        } else {
            if (hasHeader.not()) {
                addHeaderItem(
                    helperData = repo.helperData
                )
                hasHeader = true
            }

            if (hasCarousel.not() && item.media.isNullOrEmpty().not()) {
                addCarouselItem(item)
                hasCarousel = true
            }

            // Keep only the header and carousel items at the top
            if (hasHeader && hasCarousel) {
                while (rvItems.size > 2) {
                    rvItems.removeAt(rvItems.size - 1)
                }
            } else if (hasHeader.not() && hasCarousel.not()) {
                rvItems.clear()
            } else {
                while (rvItems.size > 1) {
                    rvItems.removeAt(rvItems.size - 1)
                }
            }
        }
    }

    /**
     * Always asks the curator for a header of CustomizationType.Menu and places it at the top of
     * the list.
     */
    open fun addHeaderItem(helperData: CustomizationHelperData) {
        if (repo.shouldShowCustomisation(isFirstRunDone)) {
            val headerItemData = getCurator().getCustomizationHeaderData(
                repo,
                CustomizationType.Menu
            )
            rvItems.add(0, headerItemData)
        }
    }

    /**
     * Reading carouselModel here triggers its lazy creation; nothing is added when the curator
     * returns null.
     */
    fun addCarouselItem(item: ZMenuItem) {
        getCurator().getMenuCustomisationsCarouselData(item, resId, carouselModel)?.let {
            rvItems.add(0, it)
        }
    }

    /**
     * Does nothing for an item that is already selected, so its name slug is never added twice and
     * the repo is not notified again.
     */
    fun selectItem(
        zMenuItem: ZMenuItem
    ) {
        val selectModels = repo
        if (!zMenuItem.getIsSelected()) {
            zMenuItem.setIsSelected(true)
            selectModels.selectedNameSlugs.add(zMenuItem.nameSlug)
            selectModels.onItemSelected(zMenuItem)
            selectModels.onSelectionChanged()
        }
    }

    /**
     * Runs whether or not the item was selected; MenuItemUtils.resetSelection clears the item's
     * own selection state before the repo is notified of the change.
     */
    fun deselectItem(zMenuItem: ZMenuItem) {
        val selectModels = repo
        zMenuItem.setIsSelected(false)
        selectModels.selectedNameSlugs.remove(zMenuItem.nameSlug)
        MenuItemUtils.resetSelection(zMenuItem)
        selectModels.onSelectionChanged()
    }

    /**
     * Read from the repo on every access rather than cached.
     */
    val orderType: OrderType
        get() = repo.initModel.orderType

    /**
     * Trims the text and cuts it to maxTextLength, or to the text's own length when no limit is
     * set; an empty result becomes null. For example, "  hello world  " with a limit of 5 gives
     * "hello". A null or blank result marks the instruction group invalid, and a valid result
     * removes the group from the invalid set if it was there.
     */
    fun validateTextInput(data: TextFieldData?): String? {
        var returnedString: String? = null
        data?.let { textFieldData ->
            val length = textFieldData.text?.text?.length ?: 0
            returnedString =
                textFieldData.text?.text?.trim()?.let { trimmed ->
                    trimmed.subSequence(
                        0,
                        Math.min(textFieldData.maxTextLength ?: length, trimmed.length)
                    )
                }?.toString()
                    ?.let {
                        if (it.isNotEmpty()) {
                            it
                        } else {
                            null
                        }
                    }
        }
        val group = MenuItemUtils.getInstructionGroup(getSelectedItem())
        if (returnedString.isNullOrBlank()) {
            repo.addInvalidGroup(group)
        } else if (repo.isInvalidGroup(group)) {
            repo.removeInvalidGroup(group)
        }
        return returnedString
    }


    /**
     * Always builds a MenuCustomisationViewModel from the two stored dependencies, whatever class
     * is requested, and casts it to T.
     */
    class Factory(
        private val locationAddressActions: LocationAddressActions,
        private val curator: CustomizationDataCurator
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            MenuCustomisationViewModel(locationAddressActions, curator) as T

    }

    /**
     * The pill count comes from the first template config whose group template type matches the
     * instruction group's, and is 0 when there is none or it has no message pills. value2 is the
     * selected item's parent menu id, and value6 is the item kind of the first selected option in
     * the instruction group.
     */
    fun trackItemInstruction(screenName: String) {
        val restaurantId = resId
        val dishToCart = getSelectedItem()
        val dishLevelInstruction = getSelectedItem()?.parentMenuId.orEmpty()
        val messagePillCount = (repo.getMenuData()?.menuInfo?.templateConfig?.firstOrNull {
            it.groupTemplateType == MenuItemUtils.getInstructionGroup(repo.selectedItemLD.value)?.groupTemplateType
        }?.groupTemplateData as? MenuCustomisationGroupTemplateMessagePills)?.messagePills?.size
            ?: 0
        val itemKindSelected =
            MenuItemUtils.getInstructionGroup(getSelectedItem())?.items?.firstOrNull { it.isSelected() }?.itemKind
        AnalyticsEventBuilder.builder().apply {
            eventName = "O2ItemLevelInstructionAdded"
            value1 = restaurantId.toString()
            value2 = dishLevelInstruction
            value3 = screenName
            value4 = messagePillCount.toString()
            value5 = CoroutineUtils.toMenuItemType(dishToCart?.itemKind)
            value6 = itemKindSelected
        }.send()
    }


}
