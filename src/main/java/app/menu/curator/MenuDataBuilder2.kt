/*
 * Turns the parsed menu held in a MenuData into the flat row lists a RecyclerView shows for a
 * restaurant menu: tab content with the restaurant sections around it, menu and category blocks,
 * recommended-item rails, cart rows, search results and empty or error overlays. buildTabContent
 * is the main path. It selects a tab and calls buildMenuData for each menu, which calls
 * buildCategoryData for each category, which calls getMenuItemData for each row; it then prepends
 * snippet, gold, review, promo and search sections. The injected MenuFilterChecker decides at
 * every level which items the active filter allows, and resolveItemDisabledState derives an item's
 * disabled flag from its menu and tab. The renderer lists it returns pair these row types with the
 * view renderers that draw them, and shouldUpdateItem applies later partial updates to rows
 * already built.
 */
package app.menu.curator

import android.text.TextUtils
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import lib.common.utils.network.status.NetworkUtils
import app.commons.utils.data.ListUtils as CollectionUtils
import lib.common.utils.helpers.ResourceUtils
import app.menu.details.RecommendedItemVR
import app.menu.filter.MenuFilterChecker
import app.menu.filter.SearchMatcher
import app.menu.model.MenuData
import app.menu.renderers.CartChangeDetectorVR
import app.menu.rv.delegates.CartChangeListener
import app.menu.renderers.DeliveryMenuHeaderVR
import app.menu.renderers.GoldCardVR
import app.menu.renderers.HeroRailVR
import app.menu.renderers.HorizontalRailVR
import app.menu.renderers.MenuBrandingVR
import app.menu.renderers.MenuCategoryHeaderVR
import app.menu.rv.delegates.MenuFilterSearchDelegate
import app.menu.renderers.MenuHeaderVR
import app.menu.renderers.MenuItemVR
import app.menu.renderers.MenuItemWithImageVR
import app.menu.renderers.MenuPromoV2VR
import app.menu.renderers.MenuPromoVR
import app.menu.renderers.MenuSeparatorVR
import app.menu.renderers.MenuTabInfoVR
import app.menu.renderers.MenuTextVR
import app.menu.renderers.PreviousOrderRailVR
import app.menu.renderers.RestaurantInfoVR
import app.menu.renderers.ReviewItemVR
import app.menu.renderers.SearchBarVR
import app.menu.renderers.TakeawaySwitchVR
import app.ordering.ads.AdsIdentifierVR
import app.ordering.cart.offers.CartOfferVR
import app.ordering.nutrition.NutritionInfoVR
import app.ordering.tracking.OrderStatusVR
import app.ordering.tracking.snippets.OrderTrackingVR
import app.ordering.utils.ImageUrlUtils
import app.ui.nocontent.NoContentViewData
import app.ui.common.header.CarouselItem
import app.ui.common.header.HeaderData2
import app.ui.common.media.MediaSnippetVR
import app.ui.common.renderers.NitroOverlayVR
import app.ui.common.renderers.OfferRenderer
import app.ui.common.utils.ColorUtils
import app.ui.fonts.FontUtils
import com.zomato.ui.lib.data.interfaces.BgColorProvider
import app.ui.organisms.filters.FilterSnippetVR
import app.ui.organisms.snippets.ImageTextCarouselVR
import app.ui.organisms.snippets.ImageTextListVR
import app.ui.organisms.snippets.timeline.TimelineSnippetVR
import app.ui.organisms.tabs.TabSnippetVR
import app.ui.snippets.RailScrollerConfig
import app.ui.snippets.renderers.AccordionSnippetVR
import app.ui.snippets.renderers.ActionSnippetVR
import app.ui.snippets.renderers.AlignedTextSnippetVR
import app.ui.snippets.renderers.AvatarSnippetVR
import app.ui.snippets.renderers.BadgeSnippetVR
import app.ui.snippets.renderers.BannerSnippetVR
import app.ui.snippets.renderers.ButtonSnippetVR
import app.ui.snippets.renderers.CardSnippetVR
import app.ui.snippets.renderers.CarouselSnippetVR
import app.ui.snippets.renderers.CollectionSnippetVR
import app.ui.snippets.renderers.CouponSnippetVR
import app.ui.snippets.renderers.DividerSnippetVR
import app.ui.snippets.renderers.EmptySnippetVR
import app.ui.snippets.renderers.ExpandableSnippetVR
import app.ui.snippets.renderers.FooterSnippetVR
import app.ui.snippets.renderers.GridSnippetVR
import app.ui.snippets.renderers.HeaderSnippetVR
import app.ui.snippets.renderers.IconTextSnippetVR
import app.ui.snippets.renderers.ImageSnippetVR
import app.ui.snippets.renderers.ImageTextGridVR
import app.ui.snippets.renderers.ImageTextSnippetVR
import app.ui.snippets.renderers.InfoSnippetVR
import app.ui.snippets.renderers.LabelSnippetVR
import app.ui.snippets.renderers.ListSnippetVR
import app.ui.snippets.renderers.MapSnippetVR
import app.ui.snippets.renderers.NoticeSnippetVR
import app.ui.snippets.renderers.OfferBannerSnippetVR
import app.ui.snippets.renderers.OfferSnippetVR
import app.ui.snippets.renderers.PillSnippetVR
import app.ui.snippets.renderers.ProgressSnippetVR
import app.ui.snippets.renderers.PromoSnippetVR
import app.ui.snippets.renderers.RatingSnippetVR
import app.ui.snippets.renderers.ShareSnippetVR
import app.ui.snippets.renderers.SpacerSnippetVR
import app.ui.snippets.renderers.StepperSnippetVR
import app.ui.snippets.renderers.SubtitleSnippetVR
import app.ui.snippets.renderers.TagSnippetVR
import app.ui.snippets.renderers.TextButtonSnippetVR
import app.ui.snippets.renderers.TextSnippetVR
import app.ui.snippets.renderers.TimerSnippetVR
import app.ui.snippets.renderers.TitleSnippetVR
import app.ui.snippets.renderers.ToggleSnippetVR
import app.ui.snippets.renderers.VideoSnippetVR
import app.ui.snippets.renderers.ads.AdSnippetVR
import app.ui.snippets.renderers.base.HorizontalListVR
import app.ui.snippets.renderers.base.HorizontalRvVR
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer as ViewRenderer
import app.commons.utils.CoroutineUtils
import com.library.zomato.ordering.R
import com.library.zomato.ordering.crystalrevolution.data.EmptySnippetData
import com.library.zomato.ordering.data.BaseOfferData
import com.library.zomato.ordering.data.HeroRailData
import com.library.zomato.ordering.data.MenuPromoV2Data
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.ZMenu
import com.library.zomato.ordering.data.ZMenuCategory
import com.library.zomato.ordering.data.ZMenuInfo
import com.library.zomato.ordering.data.ZMenuItem
import com.library.zomato.ordering.data.ZMenuTab
import com.library.zomato.ordering.home.BaseSnippetInteractionProvider
import com.library.zomato.ordering.menucart.gold.data.GoldCardRVData
import com.library.zomato.ordering.menucart.gold.data.GoldState
import com.library.zomato.ordering.menucart.gold.data.OrderGoldStateData
import com.library.zomato.ordering.menucart.models.MenuCollapsibleItemData
import com.library.zomato.ordering.menucart.models.OrderType
import com.library.zomato.ordering.menucart.rv.data.AdsIdentifierData
import com.library.zomato.ordering.menucart.rv.data.BaseExpandableHeaderData
import com.library.zomato.ordering.menucart.rv.data.DeliveryMenuHeaderData
import com.library.zomato.ordering.menucart.rv.data.DishFilterSearchData
import com.library.zomato.ordering.menucart.rv.data.HeroRailRVData
import com.library.zomato.ordering.menucart.rv.data.MenuBrandingData
import com.library.zomato.ordering.menucart.rv.data.MenuCategoryHeaderData
import com.library.zomato.ordering.menucart.rv.data.MenuExpandableCategoryHeaderData
import com.library.zomato.ordering.menucart.rv.data.MenuExpandableHeaderData
import com.library.zomato.ordering.menucart.rv.data.MenuHeaderData
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.menucart.rv.data.MenuItemDataWithImage
import com.library.zomato.ordering.menucart.rv.data.MenuItemPayload
import com.library.zomato.ordering.menucart.rv.data.MenuPromoData
import com.library.zomato.ordering.menucart.rv.data.MenuReviewRVData
import com.library.zomato.ordering.menucart.rv.data.MenuTabInfoData
import com.library.zomato.ordering.menucart.rv.data.PreviousOrderRailRVData
import com.library.zomato.ordering.menucart.rv.data.SearchBarData
import com.library.zomato.ordering.menucart.rv.data.TakeawayOnMenuData
import com.library.zomato.ordering.menucart.rv.renderers.DishTypeTagVR
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.restaurant.data.BaseRestaurantSectionItemData
import com.library.zomato.ordering.restaurant.data.CarouselData
import com.library.zomato.ordering.restaurant.data.CoreFeaturesGridModel
import com.library.zomato.ordering.restaurant.data.RestaurantCoreFeatureItemData
import com.library.zomato.ordering.restaurant.data.RestaurantHeaderData
import com.library.zomato.ordering.restaurant.data.RestaurantInfoData
import com.library.zomato.ordering.restaurant.data.RestaurantSectionSingleItemData
import com.library.zomato.ordering.restaurant.rendererdata.RestaurantBasicInfoRendererData
import com.zomato.ui.android.R.attr
import com.zomato.ui.android.fab.MenuFab
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.android.recyclerViews.universalRV.models.SeparatorItemData
import com.zomato.ui.android.recyclerViews.universalRV.models.UniversalOverlayData
import com.zomato.ui.android.utils.ViewUtils
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.GradientColorData
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.data.video.NetworkVideoData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemRendererData
import com.zomato.ui.lib.snippets.SnippetConfigSeparatorType
import com.zomato.ui.lib.utils.getMaxLineCount
import com.zomato.ui.lib.utils.getMaxLinesForWidth
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.utils.rv.viewrenderer.ErrorType1Renderer
import com.zomato.ui.lib.utils.rv.viewrenderer.SectionHeaderVR
import com.zomato.ui.lib.utils.safeGetResourceFloat
import com.zomato.zdatakit.restaurantModals.TextAndColorObject
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails
import java.lang.reflect.Type

/**
 * Holds no state besides the filter checker, so every result reflects the filter, selected items
 * and gold state of the MenuData passed in at call time.
 */
class MenuDataBuilder2(private val menuFilterChecker: MenuFilterChecker) : MenuDataBuilder {

    /**
     * Builds one menu row for an item. Before building, it writes menuName (through
     * nonNullString), dishCategoryRank (set to position) and isRecommendedItem (set to false) onto
     * the ZMenuItem itself. Callers that share one ZMenuItem across several lists therefore see
     * the values of the last call. The row is enabled only when the model is enabled and
     * isDisabled is false.
     */
    fun getMenuItemData(
        curatorModel: MenuData,
        item: ZMenuItem,
        header: String = "",
        position: Int,
        menuName: String?,
        menuId: String?,
        categoryName: String? = null,
        categoryId: String? = null,
        isDisabled: Boolean,
        disabledStepperText: String?,
        showSeparator: Boolean = true,
        isTabularMenu: Boolean = false
    ): MenuItemData {
        val calorieTitle = item.nutrition?.calorie?.title?.text ?: ""
        val calorieSubtitle = item.nutrition?.calorie?.subtitle?.text ?: ""
        // Calories show only for items with a detail page whose calorie title and subtitle are
        // both non-empty; a missing nutrition block yields empty strings and so hides them.
        val showCalories = item.isHasDetailPage && !TextUtils.isEmpty(calorieTitle) && !TextUtils.isEmpty(calorieSubtitle)
        // The count takes both selected items and customisations into account, unlike
        // getItemCountMap, which passes null for customisations.
        val itemCount = MenuItemCountUtils.getItemCount(item, curatorModel.selectedItems, curatorModel.customisations)
        val info = curatorModel.data
        val goldState = curatorModel.goldState
        // Both completed unlock states count as unlocked; separately, any non-null gold state
        // marks gold as present on the row.
        val isGoldUnlocked = goldState == GoldState.UNLOCK_COMPLETED || goldState == GoldState.UNLOCK_COMPLETED_BUT_HIDDEN
        item.menuName = CoroutineUtils.nonNullString(menuName)
        item.dishCategoryRank = position
        item.isRecommendedItem = false
        // Primary and tertiary pill tags are resolved by slug against the menu-wide food tag list.
        // The category id falls back to the item's own when none is passed, and resolved tags
        // without tagData are dropped.
        val menuItemData = MenuItemData.getMenuItemData(
            item,
            MenuCartHelper.findFoodTagsBySlug(item.primaryTagSlugs, curatorModel.data.foodTags),
            MenuCartHelper.findFoodTagsBySlug(item.tertiaryPillTags, curatorModel.data.foodTags),
            info.currency,
            info.isCurrencySuffix,
            itemCount,
            info.isItemImageExpandable,
            curatorModel.isEnabled && !isDisabled,
            isGoldUnlocked,
            curatorModel.goldState != null,
            curatorModel.isLocked,
            item.dishCategoryRank,
            CoroutineUtils.nonNullString(menuName),
            menuId,
            categoryName,
            categoryId ?: item.categoryId,
            item.previousRatingData,
            item.isHasDetailPage,
            showCalories,
            calorieTitle,
            calorieSubtitle,
            disabledStepperText,
            curatorModel.resolveTags(item.tags).mapNotNull { it.tagData },
            curatorModel.menuColorConfig?.menuItemColorConfig,
            showSeparator,
            isTabularMenu,
            item.secondaryPillTags
        )
        // The default empty header leaves whatever header getMenuItemData set; search results pass
        // the parent menu label here.
        if (!TextUtils.isEmpty(header)) {
            menuItemData.header = header
        }
        return menuItemData
    }

    /**
     * Builds one menu block: its header plus, when expanded, its category rows and a closing
     * separator. Categories that report no items are kept when a valid hero rail exists, which
     * lets buildCategoryData place the rail in its configured category even when that category has
     * no items of its own.
     */
    fun buildMenuData(
        menu: ZMenu,
        tab: ZMenuTab,
        isExpanded: Boolean,
        curatorModel: MenuData
    ): Pair<MenuHeaderData?, List<UniversalRvData>> {
        val list = ArrayList<UniversalRvData>()
        // A collapsed menu produces no rows here; only its header is returned.
        if (!CollectionUtils.isEmpty(menu.categories) && isExpanded) {
            menu.categories?.filterNotNull()
                ?.filter { it.itemCount > 0 || isHeroRailValid(curatorModel.data?.heroRailData) }
                ?.forEach { category ->
                    val (categoryHeader, categoryItems) = buildCategoryData(
                        category,
                        menu,
                        tab,
                        !category.isCollapsible || category.isExpandedByDefault,
                        curatorModel
                    )
                    // The header is only shown when the category has visible items or is collapsed with allowed items
                    categoryHeader?.takeIf {
                        categoryItems.isNotEmpty() || (category.isCollapsible && !category.isExpandedByDefault && it.countMap.isNotEmpty())
                    }?.let { list.add(it) }
                    // Item rows are added even when the header above was dropped.
                    list.addAll(categoryItems)
                }
            // The closing separator spans the full width (side padding 0). It is built with the
            // grey resource, and the configured section-header separator colour is set as its
            // bgColorData.
            if (list.isNotEmpty()) {
                val sectionHeaderColorConfig = curatorModel.menuColorConfig?.sectionHeaderColorConfig
                val separator = SeparatorItemData(R.color.sushi_grey_200)
                separator.bgColorData = sectionHeaderColorConfig?.separatorColor
                separator.sidePadding = 0
                separator.separatorType = 0
                list.add(separator)
            }
        }
        val countMap = HashMap<String, Int>()
        // The header count map always covers every category, expanded or not. Because putAll is
        // used, an item id that appears in several categories keeps the count from the last
        // category visited.
        menu.categories?.filterNotNull()?.forEach { category ->
            countMap.putAll(getItemCountMap(category, curatorModel))
        }
        val headerData = MenuHeaderData.get(
            menu,
            isExpanded,
            countMap,
            curatorModel.menuColorConfig?.sectionHeaderColorConfig,
            R.color.sushi_black
        )
        return Pair(headerData, list)
    }

    /**
     * Computes the paddings for one promo card inside a horizontal rail. Top padding is added when
     * the promo block has its own background (type or tint set), when the current last row of list
     * carries a background colour, or when that row is a separator. Bottom padding is always the
     * page-side spacing.
     */
    fun buildPromoLayoutConfig(
        bgColor: ColorData?,
        index: Int,
        count: Int,
        list: ArrayList<UniversalRvData>
    ): LayoutConfigData {
        val layoutConfigData = LayoutConfigData()
        if (bgColor != null && (bgColor.type != null || bgColor.tint != null)) {
            layoutConfigData.paddingTop = R.dimen.sushi_spacing_page_side
        }
        // list is the list the promos will be appended to, so its current last element is the row
        // the promo rail will follow.
        if (CoroutineUtils.getOrNull(list, list.size - 1) !is SnippetConfigSeparatorType) {
            val lastItem = CoroutineUtils.getOrNull(list, list.size - 1) as? BgColorProvider
            if (lastItem?.bgColor != null) {
                layoutConfigData.paddingTop = R.dimen.sushi_spacing_page_side
            }
        } else {
            layoutConfigData.paddingTop = R.dimen.sushi_spacing_page_side
        }
        // The first card gets page-side padding at the start, the last card at the end, and middle
        // cards only the 3dp gap on both sides. For count 3: index 0 gets page-side/3dp, index 1
        // gets 3dp/3dp, index 2 gets 3dp/page-side. For count 2, the range 1 until 1 is empty, so
        // index 1 takes the last-card branch.
        when (index) {
            0 -> {
                layoutConfigData.paddingStart = R.dimen.sushi_spacing_page_side
                layoutConfigData.paddingEnd = R.dimen.spacing_between_3dp
            }
            in 1 until count - 1 -> {
                layoutConfigData.paddingStart = R.dimen.spacing_between_3dp
                layoutConfigData.paddingEnd = R.dimen.spacing_between_3dp
            }
            else -> {
                layoutConfigData.paddingStart = R.dimen.spacing_between_3dp
                layoutConfigData.paddingEnd = R.dimen.sushi_spacing_page_side
            }
        }
        layoutConfigData.paddingBottom = R.dimen.sushi_spacing_page_side
        return layoutConfigData
    }

    /**
     * A hero rail counts only with two or more item ids; a null list or a single id returns false.
     * buildCategoryData applies the same threshold again to the rail cards that survive filtering.
     */
    fun isHeroRailValid(heroRailData: HeroRailData?): Boolean {
        if (heroRailData?.itemIds != null) {
            if (heroRailData.itemIds!!.size > 1) {
                return true
            }
        }
        return false
    }

    /**
     * The comparison ignores case, so "Hidden" and "HIDDEN" also hide an item; every other state
     * counts as shown.
     */
    fun isNotHidden(itemState: String): Boolean =
        !itemState.equals("hidden", ignoreCase = true)

    /**
     * Inserts recommended items directly below the row at position and returns true when anything
     * was inserted; list[position] must be a valid index. The anchor row's separator is turned off
     * whether or not recommendations follow. The inserted rows are a title at position + 1, then a
     * rail or a single item at position + 2, then a line separator at position + 3 unless a
     * SeparatorItemData already sits there.
     */
    override fun addRecommendedItems(
        curatorModel: MenuData?,
        menuMap: Map<String, ZMenuItem>,
        position: Int,
        list: ArrayList<UniversalRvData>?,
        strings: List<String>?,
        isDisabledSection: Boolean,
        recommendedItemTitleData: TextData?,
        backgroundColor: ColorData?,
        selectedItems: HashMap<String, ArrayList<OrderItem>>,
        curenty: String?
    ): Boolean {
        if (list != null) {
            if (list[position] is MenuItemDataWithImage) {
                (list[position] as MenuItemDataWithImage).showSeparator = false
            } else if (list[position] is MenuItemData) {
                (list[position] as MenuItemData).showSeparator = false
            }
            if (menuMap.isNotEmpty()) {
                // names and hasImage are computed over every recommended id found in the map,
                // before the visibility, filter and disabled checks below, so the shared line
                // count and width include every id in the map.
                val names = ArrayList<String>()
                var hasImage = false
                strings?.takeIf { it.isNotEmpty() }?.forEach { id ->
                    menuMap[id]?.let { item ->
                        names.add(item.name)
                        if (!item.imageUrl.isNullOrEmpty()) {
                            hasImage = true
                        }
                    }
                }
                // maxWidth adds up the horizontal space a card spends on things other than the
                // name: spacing, plus the image when any item has one or the veg/non-veg icon when
                // none does, plus the stepper. getMaxLineCount uses it with all the names, the
                // medium font and the 400 text size to produce one line count that every card
                // receives.
                val maxWidth = if (hasImage) {
                    ResourceUtils.getDimension(R.dimen.sushi_spacing_macro) +
                            ResourceUtils.getDimension(R.dimen.menu_new_grid_recommended_item_image_width) +
                            ResourceUtils.getDimension(R.dimen.sushi_spacing_macro) +
                            ResourceUtils.getDimension(R.dimen.sushi_spacing_micro) +
                            ResourceUtils.getDimension(R.dimen.stepper_width) +
                            ResourceUtils.getDimension(R.dimen.sushi_spacing_macro)
                } else {
                    ResourceUtils.getDimension(R.dimen.sushi_spacing_macro) +
                            ResourceUtils.getDimension(R.dimen.veg_non_veg_icon_dimension) +
                            ResourceUtils.getDimension(R.dimen.sushi_spacing_micro) +
                            ResourceUtils.getDimension(R.dimen.sushi_spacing_micro) +
                            ResourceUtils.getDimension(R.dimen.sushi_spacing_micro) +
                            ResourceUtils.getDimension(R.dimen.stepper_width) +
                            ResourceUtils.getDimension(R.dimen.sushi_spacing_macro)
                }
                val context = ResourceUtils.getContext()
                // The !! makes a missing medium font throw a NullPointerException instead of
                // falling back.
                val typeface = FontUtils.getTypefaceFromAttr(ResourceUtils.getContext(), attr.fontFamilyMedium)!!
                // Clamped at 0 so a negative result from getMaxLineCount never reaches the cards.
                val maxLines = Math.max(
                    0,
                    getMaxLineCount(
                        context,
                        names,
                        0.75f,
                        maxWidth,
                        typeface,
                        ResourceUtils.getDimension(R.dimen.sushi_textsize_400)
                    )
                )
                val list1 = ArrayList<MenuItemData>()
                if (strings != null && strings.isNotEmpty()) {
                    // An id is skipped when it has no map entry, when the item is not visible,
                    // when the filter rejects it (isItemAllowed is called with true as its third
                    // argument), or when its menu or tab is disabled.
                    strings.forEach { recommendedId ->
                        val item = menuMap[recommendedId]
                            ?.takeIf { it.isVisible && menuFilterChecker.isItemAllowed(it, curatorModel?.filter, true) }
                            ?: return@forEach
                        // The recommended flag is set on the result of clone() rather than on the
                        // map entry, which getMenuItemData would reset to false.
                        val recommendedItem = item.clone() as ZMenuItem
                        recommendedItem.isRecommendedItem = true

                        // The count is the sum of quantities over all order lines for this id, and
                        // 0 when nothing is selected.
                        val selectedItemCount = selectedItems[recommendedId]?.sumBy { it.quantity } ?: 0
                        val menuAddress = curatorModel?.data?.menus
                        val menuTabDetails = curatorModel?.data?.menuTabs
                        val disableItemData = resolveItemDisabledState(item, menuAddress, menuTabDetails)

                        if (disableItemData.first) {
                            return@forEach
                        }
                        val isExpandable = (curatorModel?.data?.isItemImageExpandable ?: false) && !disableItemData.first
                        val itemData = MenuItemData.getRecommendedMenuItemData(
                            recommendedItem,
                            MenuCartHelper.findFoodTagsBySlug(item.primaryTagSlugs, curatorModel?.data?.foodTags),
                            MenuCartHelper.findFoodTagsBySlug(item.tertiaryPillTags, curatorModel?.data?.foodTags),
                            curatorModel?.data?.currency ?: "",
                            curatorModel?.data?.isCurrencySuffix ?: false,
                            selectedItemCount,
                            isExpandable,
                            false,
                            curatorModel?.goldState != null,
                            curatorModel?.isLocked ?: false,
                            item.categoryRank,
                            maxLines,
                            hasImage,
                            disableItemData.second,
                            curatorModel?.resolveTags(recommendedItem.tags)?.map { it.tagData }?.filterNotNull(),
                            curenty
                        ).apply {
                            isRecommendedItem = true
                        }

                        list1.add(itemData)
                    }

                    // When no recommended item survives, this returns false; the only change left
                    // in list is the anchor's separator being turned off.
                    val recommendedItems =
                        list1.takeIf { it.isNotEmpty() && it.size >= 1 } ?: return false
                    // The title spans two columns and uses the given background, falling back to
                    // ColorData("red", "100") like the rail below it.
                    val recommendedItemTitle = ZTextViewItemRendererData(
                        ZTextViewItemData(
                            title = recommendedItemTitleData,
                            layoutConfigData = LayoutConfigData(
                                0, 0, 0, 0,
                                R.dimen.sushi_spacing_page_side,
                                R.dimen.sushi_spacing_page_side,
                                R.dimen.sushi_spacing_page_side,
                                0, 0, 0
                            )
                        ),
                        bgColor = backgroundColor ?: ColorData("red", "100"),
                        spanCount = 2
                    )
                    list.add(position + 1, recommendedItemTitle)
                    // At most five recommended items are shown; a single one is added without a rail
                    val innerData: UniversalRvData = recommendedItems.take(5).toMutableList().let {
                        if (it.size > 1) {
                            HorizontalRvData(
                                it,
                                bgColor = backgroundColor ?: ColorData("red", "100"),
                                snapPositioning = false
                            )
                        } else {
                            it[0]
                        }
                    }
                    // The title was just placed at position + 1, so the rail or single item lands
                    // directly beneath it. For example, seven survivors become a rail of the first
                    // five, and one survivor is inserted as its own row.
                    list.add(position + 2, innerData)
                    // When the list already continues with a SeparatorItemData at that slot, no
                    // extra separator is added.
                    if (CoroutineUtils.getOrNull(list, position + 3) !is SeparatorItemData) {
                        list.add(position + 3, SnippetConfigSeparatorType("line_2"))
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Builds the full list for one tab together with the entries of the floating menu button: one
     * FabListData per menu that has items. Both lists are empty when no tab has a non-blank id
     * equal to tabId. Rows are assembled back to front. Menu blocks come first, then the footer or
     * empty state. Top snippets and tab info are then inserted at index 0, and for non-dine-out
     * orders the restaurant section list is inserted at index 0 last, which puts it on top.
     */
    override fun buildTabContent(
        curatorModel: MenuData,
        address: AddressResultModel?,
        tabId: String?
    ): Pair<List<UniversalRvData>, List<MenuFab.FabListData>> {
        val selectedTab = curatorModel.data.menuTabs
            ?.firstOrNull { it != null && !it.id.isNullOrBlank() && it.id == tabId }
            ?: return Pair(emptyList(), emptyList())
        val menuList = ArrayList<MenuFab.FabListData>()
        val stickyItems = ArrayList<UniversalRvData>()
        val info = curatorModel.data
        val hasHeroRail = isHeroRailValid(info.heroRailData)
        // A menu with no items is kept only when a valid hero rail exists; its rows are added, but
        // it gets no sticky header and no button entry.
        selectedTab.menus?.filterNotNull()?.filter { it.itemCount > 0 || hasHeroRail }?.forEach { menu ->
            val (headerData, menuData) = buildMenuData(
                menu,
                selectedTab,
                !menu.isCollapsible || menu.isExpandedByDefault,
                curatorModel
            )
            if (menu.itemCount > 0) {
                headerData?.let {
                    stickyItems.add(it)
                    // The button count includes the hero rail ids when the rail belongs to this
                    // menu: a menu with itemCount 10 and a rail of 3 ids shows "13".
                    var itemCount = menu.itemCount
                    if (hasHeroRail && menu.id == info.heroRailData?.menuId) {
                        itemCount += info.heroRailData.itemIds?.size ?: 0
                    }
                    // The entry carries the header's highlightId, the same id matchesItemId
                    // compares for MenuHeaderData, which ties the button entry to the header row.
                    menuList.add(MenuFab.FabListData(menu.name, itemCount.toString(), it.highlightId))
                }
            }
            stickyItems.addAll(menuData)
        }

        // When there is content, a branding footer is added only if both footer text and footer
        // image are present; the !! calls depend on that check.
        if (!CollectionUtils.isEmpty(stickyItems)) {
            var showBranding = false
            if (!TextUtils.isEmpty(info.restaurant?.footerText) && !TextUtils.isEmpty(info.restaurant?.footerImage)) {
                stickyItems.add(MenuBrandingData(info.restaurant?.footerText!!, info.restaurant?.footerImage!!))
                showBranding = true
            }

            // Disclaimers follow the footer. Without branding, a dimen_18 spacer separates them
            // from the last menu row. Each disclaimer is small grey text with page-side padding.
            selectedTab.disclaimers?.let { disclaimers ->
                if (!showBranding) {
                    stickyItems.add(EmptySnippetData(ResourceUtils.getDimensionPixelOffset(R.dimen.dimen_18)))
                }
                disclaimers.forEach {
                    stickyItems.add(
                        ZTextViewItemRendererData(
                            ZTextViewItemData(
                                text = ZTextData.createWithDefaults(
                                    textSize = 12,
                                    textData = it,
                                    textColorResId = R.color.sushi_grey_500
                                ),
                                layoutConfigData = LayoutConfigData(
                                    0, 0, 0, 0, 0, 0,
                                    R.dimen.sushi_spacing_page_side,
                                    R.dimen.sushi_spacing_page_side,
                                    0, 0
                                )
                            )
                        )
                    )
                }
            }
        } else {
            // For an empty tab, the overlay shows either a clear-filters prompt or the menu error,
            // each after a padding_36 spacer. When neither case applies (no filter codes but top
            // snippets exist), nothing is added here and the snippets inserted below fill the tab.
            val noContentViewFooter = NoContentViewData()
            val nitroOverlayData: NitroOverlayData = createOverlayData()
            nitroOverlayData.sizeType = 2
            nitroOverlayData.overlayType = 1
            nitroOverlayData.ncvType = 2
            noContentViewFooter.imageRes = R.drawable.menu_empty_state
            val filterSize = curatorModel.filter?.filters?.size ?: 0

            // A filter is treated as active only when the first filter's
            // codeAndRecommendedFiltersMap is non-empty.
            if (filterSize > 0 &&
                (curatorModel.filter?.filters?.get(0)?.codeAndRecommendedFiltersMap?.size ?: 0) > 0
            ) {
                noContentViewFooter.setActionButtonText(ResourceUtils.getString(R.string.clear_filters))
                noContentViewFooter.setTitleRes(R.string.menu_filter_no_results_found)
                nitroOverlayData.noContentViewData = noContentViewFooter
                stickyItems.add(EmptySnippetData(ResourceUtils.getDimensionPixelOffset(R.dimen.padding_36)))
                stickyItems.add(nitroOverlayData)
            } else if (CoroutineUtils.isNullOrEmpty(info.topSnippets)) {
                // A non-empty server message replaces the default no-menu title.
                val menuErrorMessage: String = info.menuErrorMessage
                if (menuErrorMessage.isNotEmpty()) {
                    noContentViewFooter.setTitle(menuErrorMessage)
                } else {
                    noContentViewFooter.setTitleRes(R.string.no_menu_uploaded)
                }
                nitroOverlayData.noContentViewData = noContentViewFooter
                stickyItems.add(EmptySnippetData(ResourceUtils.getDimensionPixelOffset(R.dimen.padding_36)))
                stickyItems.add(nitroOverlayData)
            }
        }

        // Top snippets go to index 0, and tab info is then inserted at index 0 ahead of them,
        // giving tab info, then snippets, then menu rows.
        var hasTopSnippets = false
        selectedTab.topSnippets?.takeIf { !CoroutineUtils.isNullOrEmpty(it) }?.let {
            stickyItems.addAll(0, SnippetDataCurator.curateSnippets(it))
            hasTopSnippets = true
        }

        var hasTabInfo = false
        selectedTab.takeIf {
            it.description != null || it.bottomRightButton != null
        }?.let {
            stickyItems.add(0, MenuTabInfoData(it.description, it.bottomRightButton))
            hasTabInfo = true
        }

        // The spacing at the head depends on which rows exist. With tab info only, the old layout
        // gets a full-width separator at index 1, right after the tab info. With snippets only, a
        // base spacer goes on top. With neither, a micro spacer goes on top. With both, nothing is
        // inserted.
        if (!hasTopSnippets && hasTabInfo) {
            if (!curatorModel.isNewLayout) {
                val separator = SeparatorItemData(R.color.sushi_grey_200)
                separator.sidePadding = 0
                stickyItems.add(1, separator)
            }
        } else if (hasTopSnippets && !hasTabInfo) {
            stickyItems.add(0, EmptySnippetData(ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_base)))
        } else if (!hasTopSnippets && !hasTabInfo) {
            stickyItems.add(0, EmptySnippetData(ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_micro)))
        }

        // Dine-out tabs skip the whole restaurant section. For other order types, the rows
        // collected in section are placed above everything else at the end.
        if (OrderType.DINEOUT != curatorModel.orderType) {
            info.isShouldHideAddressBar
            val section = ArrayList<UniversalRvData>()

            // In the old layout, only section items of the header type become rows; every other
            // section item maps to null and is dropped.
            info.restaurant?.sections?.takeIf { !curatorModel.isNewLayout }?.forEach { sectionModel ->
                sectionModel?.sectionItems?.forEach { sectionItem ->
                    val rendererData = if (sectionItem.type == BaseRestaurantSectionItemData.SectionItemTypes.TYPE_RES_HEADER.type) {
                        val headerData = sectionItem as? RestaurantHeaderData
                        val coreFeatures = ArrayList<RestaurantCoreFeatureItemData>()
                        // Core features come from the deeplink-grid items of the first
                        // RES_FEATURES section, and each grid model becomes one feature entry.
                        info.restaurant?.sections
                            ?.firstOrNull { it.sectionType == "RES_FEATURES" }
                            ?.sectionItems
                            ?.forEach { featureItem ->
                                val gridModel = featureItem.takeIf {
                                    it.type == BaseRestaurantSectionItemData.SectionItemTypes.TYPE_DEEPLINK_GRID.type
                                } as? CoreFeaturesGridModel
                                gridModel?.data?.forEach { model ->
                                    coreFeatures.add(
                                        RestaurantCoreFeatureItemData(
                                            model.title?.text,
                                            model.subtitle?.text,
                                            model.image,
                                            model.type,
                                            deepLink = model.deepLink
                                        )
                                    )
                                }
                            }
                        var o2DdtObject = info.restaurant?.o2DdtObject
                        var o2Runnerobject = info.restaurant?.o2Runnerobject
                        var timingInfo = info.restaurant?.timingInfo
                        // The selected order type overrides the restaurant's own timing data
                        info.orderTypeSwitches?.forEach { orderTypeSwitch ->
                            if (orderTypeSwitch.isSelected == true) {
                                o2DdtObject = orderTypeSwitch.o2DdtObject
                                o2Runnerobject = orderTypeSwitch.o2Runnerobject
                                timingInfo = orderTypeSwitch.timingInfo
                            }
                        }
                        // The gold background colour takes precedence over the header's own
                        // colour.
                        val bgColor = info.goldData?.bgColor ?: headerData?.bgColor
                        RestaurantBasicInfoRendererData(
                            RestaurantInfoData(headerData, timingInfo, coreFeatures, bgColor, o2DdtObject, o2Runnerobject),
                            false
                        )
                    } else {
                        null
                    }
                    rendererData?.let { section.add(it) }
                }
            }

            // A gold card appears only when the state data matching the current gold state has
            // card data. findGoldStateData maps UNLOCK_REMOVED_DUE_TO_SALT to the UNLOCK_VISIBLE
            // entry.
            curatorModel.goldState?.let { goldState ->
                val goldStateData = findGoldStateData(curatorModel.data, goldState) as? OrderGoldStateData
                if (goldStateData?.stateData?.cardData != null) {
                    section.add(
                        GoldCardRVData(
                            goldStateData,
                            0f,
                            curatorModel.isEnabled,
                            curatorModel.data.goldData?.bgColor
                        )
                    )
                }
            }

            // The takeaway switch row belongs to the old layout only and needs at least one order
            // type switch.
            info.orderTypeSwitches?.takeIf { it.size > 0 && !curatorModel.isNewLayout }?.let {
                section.add(TakeawayOnMenuData(curatorModel.orderType, it, info.menuColorConfig?.switchColorConfig))
            }

            // Review rail: all review titles are measured together, so every review card gets the
            // same maximum line count.
            if (!CollectionUtils.isEmpty(info.reviewData?.reviews)) {
                val reviewDataMapList = ArrayList<UniversalRvData>()
                val textToRender = ArrayList<String>()
                info.reviewData?.reviews?.forEach {
                    textToRender.add(it.titleData?.text ?: "")
                }

                val sidePadding = ResourceUtils.getDimension(R.dimen.sushi_spacing_page_side)
                val itemsPerScreen = safeGetResourceFloat(ResourceUtils.getContext(), R.dimen.items_per_screen_review_item)
                // itemWidth = (screen width − 2 × page side padding) / items per screen. For
                // example, a 1080 px screen, 48 px padding and 2.5 items give (1080 − 96) / 2.5 =
                // 393 px.
                val itemWidth = ((ViewUtils.getScreenWidth() - 2 * sidePadding) / itemsPerScreen).toInt()

                // Horizontal padding of the title text
                val viewsPaddingForTitleTextSetup = ResourceUtils.getDimension(R.dimen.sushi_spacing_page_side) +
                        ResourceUtils.getDimension(R.dimen.sushi_spacing_page_side)

                val typeface = ResourcesCompat.getFont(ResourceUtils.getContext(), R.font.okra_medium)
                // The result is at least one line, and it stays at 1 when the okra_medium font
                // cannot be loaded.
                val finalMenuTitleMaxLines = if (typeface != null) {
                    Math.max(
                        1,
                        getMaxLinesForWidth(
                            ResourceUtils.getContext(),
                            textToRender,
                            Int.MIN_VALUE,
                            viewsPaddingForTitleTextSetup,
                            typeface,
                            ResourceUtils.getDimension(R.dimen.sushi_textsize_300),
                            itemWidth.toFloat()
                        )
                    )
                } else {
                    1
                }

                info.reviewData?.reviews?.let { reviews ->
                    reviewDataMapList.addAll(
                        reviews.mapIndexed { index, review ->
                            MenuReviewRVData(review, index, maxLines = finalMenuTitleMaxLines)
                        }
                    )
                }
                // The list action, when present, is the last element of the rail.
                info.reviewData?.listAction?.let { reviewDataMapList.add(it) }

                section.add(HorizontalRvData(reviewDataMapList, scrollerPosition = RailScrollerConfig()))
            }

            // Promos are placed above the delivery header and the top snippets in the new layout,
            // and after the top snippets in the old one.
            if (curatorModel.isNewLayout) {
                addPromos(curatorModel.data, section)
            }

            // New layout only: the selected switch adds a delivery header when it has a header
            // title or at least one header item.
            info.orderTypeSwitches
                ?.takeIf { it.size > 0 && curatorModel.isNewLayout }
                ?.firstOrNull { it.isSelected == true }
                ?.takeIf {
                    !TextUtils.isEmpty(it.headerTitle?.text) || (it.deliveryMenuHeaderItems?.size ?: 0) > 0
                }
                ?.let { section.add(DeliveryMenuHeaderData(it.deliveryMenuHeaderItems)) }

            if (!CollectionUtils.isEmpty(info.topSnippets)) {
                // Snippets bound to an order type are kept only for the selected one
                val filteredSnippets = info.topSnippets.filter { snippet ->
                    if (snippet?.id != null && curatorModel.data.orderTypeSwitches != null) {
                        curatorModel.data.orderTypeSwitches
                            ?.firstOrNull { it.isSelected == true }
                            ?.topSnippetIds
                            ?.contains(snippet.id!!) ?: false
                    } else {
                        true
                    }
                }
                val orderTypeSwitches = info.orderTypeSwitches
                // The line separator above the snippets appears only in the old layout, with at
                // least one switch and at least one snippet left after filtering.
                if (orderTypeSwitches != null && orderTypeSwitches.size > 0 &&
                    filteredSnippets.isNotEmpty() && !curatorModel.isNewLayout
                ) {
                    section.add(SnippetConfigSeparatorType("line"))
                }
                section.addAll(SnippetDataCurator.curateSnippets(filteredSnippets))
            }

            if (!curatorModel.isNewLayout) {
                addPromos(curatorModel.data, section)
            }

            if (!CollectionUtils.isEmpty(info.bottomSnippets)) {
                section.addAll(SnippetDataCurator.curateSnippets(info.bottomSnippets))
            }

            // The filter-and-search bar takes priority over the plain search bar; the plain bar
            // appears only when the menu list is non-empty.
            val dishFilterSearchData = buildDishFilterSearch(curatorModel)
            if (dishFilterSearchData != null) {
                section.add(dishFilterSearchData)
            } else if (!CoroutineUtils.isNullOrEmpty(curatorModel.data.menus)) {
                // Stores whose storeType is "outlet" use the outlet hint.
                val hint = ResourceUtils.getString(
                    if ("outlet" == info.restaurant?.storeType) R.string.order_outlet_search_hint
                    else R.string.order_menu_search_hint
                )
                section.add(SearchBarData(hint))
            }

            // The previous-order rail appears only when rail data exists and there is at least one
            // item to reorder.
            curatorModel.data.previousOrderRailData?.let { previousOrderRailData ->
                val porOrderItems = curatorModel.data.porOrderItems
                if (porOrderItems.isNotEmpty()) {
                    val isEnabled = curatorModel.isEnabled
                    val isExpanded = curatorModel.isExpanded
                    val porSkuData = ButtonData()
                    // When disabled, the button, icon, border and background are greyed and
                    // actionDisabled is 1; when enabled, red accents are used and actionDisabled
                    // is 0.
                    porSkuData.actionDisabled = if (isEnabled) 0 else 1
                    val iconColor = if (isEnabled) ColorData("red", "400") else ColorData("grey", "300")
                    porSkuData.color = if (isEnabled) ColorData("grey", "900") else ColorData("grey", "300")
                    porSkuData.borderColor = if (isEnabled) ColorData("grey", "300") else ColorData("grey", "300")
                    porSkuData.bgColor = if (isEnabled) ColorData("red", "050") else ColorData("grey", "100")
                    // Collapsed shows an outline Add button; expanded shows a solid Added button
                    // with a different suffix icon.
                    if (!isExpanded) {
                        porSkuData.text = ResourceUtils.getString(R.string.add)
                        porSkuData.type = "outline"
                        porSkuData.suffixIcon = IconData(
                            code = "e922",
                            size = R.dimen.sushi_textsize_900,
                            color = iconColor
                        )
                    } else {
                        porSkuData.text = ResourceUtils.getString(R.string.stepper_added)
                        porSkuData.type = "solid"
                        porSkuData.suffixIcon = IconData(
                            code = "e921",
                            size = R.dimen.sushi_textsize_900,
                            color = iconColor
                        )
                    }
                    val currency = curatorModel.data.currency
                    val isCurrencySuffix = curatorModel.data.isCurrencySuffix
                    // The total is the sum of each item's total_cost, formatted with the menu
                    // currency and its suffix setting. The restaurant id defaults to 0 when
                    // missing.
                    val totalCost = porOrderItems.sumByDouble { it.total_cost }
                    val totalPriceString = MenuCartHelper.formatPrice(totalCost, currency, isCurrencySuffix)
                    section.add(
                        PreviousOrderRailRVData(
                            porOrderItems,
                            previousOrderRailData.header,
                            curatorModel.isExpanded,
                            porSkuData,
                            totalPriceString,
                            curatorModel.data.restaurant?.id ?: 0,
                            false
                        )
                    )
                }
            }
            // The section is inserted in one step, so its internal order is kept: restaurant
            // header, gold card, switch, reviews, promos and delivery header, top snippets,
            // promos, bottom snippets, search, previous orders.
            stickyItems.addAll(0, section)
        }

        return Pair(stickyItems, menuList)
    }

    /**
     * Rebuilds one category by ids, such as after it is expanded or collapsed. Returns null when
     * the tab, menu or category is not found. Unlike buildTabContent, the tab match here does not
     * exclude blank ids.
     */
    override fun buildCategoryContent(
        curatorModel: MenuData,
        menuId: String,
        categoryId: String,
        isExpanded: Boolean,
        tabId: String?
    ): Pair<MenuCategoryHeaderData?, List<UniversalRvData>>? {
        val selectedTab = curatorModel.data.menuTabs?.firstOrNull { it != null && it.id == tabId }
            ?: return null
        val selectedMenu = selectedTab.menus?.filterNotNull()?.firstOrNull { it.id == menuId }
            ?: return null
        val category = selectedMenu.categories?.filterNotNull()?.firstOrNull { it.id == categoryId }
            ?: return null
        return buildCategoryData(category, selectedMenu, selectedTab, isExpanded, curatorModel)
    }

    /**
     * Links scroll targets to rows: menu headers match by highlightId and item rows by item id.
     * Every other row type never matches.
     */
    override fun matchesItemId(itemId: String, data: UniversalRvData): Boolean {
        return when (data) {
            is MenuHeaderData -> data.highlightId == itemId
            is MenuItemData -> data.id == itemId
            else -> false
        }
    }

    /**
     * A white shimmer overlay using the menu shimmer layout. It starts from createOverlayData and
     * replaces that transparent background.
     */
    override fun createLoadingOverlay(): NitroOverlayData =
        createOverlayData().apply {
            backgroundColor = ResourceUtils.getColor(R.color.sushi_white)
            sizeType = 5
            overlayType = 3
            shimmerLayoutID = R.layout.shimmer_menu_new
        }

    /**
     * Rebuilds one menu block by ids, returning null when the tab or menu is missing. isExpanded
     * applies to the menu only; each category still follows its own collapsible settings in
     * buildMenuData.
     */
    override fun buildMenuContent(
        curatorModel: MenuData,
        menuId: String,
        isExpanded: Boolean,
        tabId: String?
    ): Pair<MenuHeaderData?, List<UniversalRvData>>? {
        val selectedTab = curatorModel.data.menuTabs?.firstOrNull { it != null && it.id == tabId }
            ?: return null
        val selectedMenu = selectedTab.menus?.filterNotNull()?.firstOrNull { it.id == menuId }
            ?: return null
        return buildMenuData(selectedMenu, selectedTab, isExpanded, curatorModel)
    }

    /**
     * Renderers for the header area: plain and image item rows, spacers, cart change listening,
     * the filter-search bar, and a horizontal rail whose nested renderer draws dish type tags.
     */
    override fun getHeaderRenderers(
        communicator: MenuHeaderInteraction
    ): MutableList<in ViewRenderer<UniversalRvData, RecyclerView.ViewHolder>> =
        mutableListOf<ViewRenderer<*, *>>(
            MenuItemVR(communicator),
            MenuItemWithImageVR(communicator),
            EmptySnippetVR(),
            CartChangeListener(communicator),
            MenuFilterSearchDelegate(communicator),
            HorizontalRailVR(communicator, mutableListOf<ViewRenderer<*, *>>(DishTypeTagVR(communicator)))
        )

    /**
     * Builds the restaurant header carousel. Media is added only when both the header's
     * shouldShowImages flag and showImages are true; otherwise items stays empty and the header
     * count is 0.
     */
    override fun buildHeaderData(data: ZMenuInfo, showImages: Boolean): HeaderData2 {
        val items = ArrayList<CarouselItem>()
        val carouselSectionItem = data.restaurant?.findSection("RES_OBP")
            ?.sectionItems
            ?.takeIf { it.isNotEmpty() }
            ?.get(0) as? RestaurantSectionSingleItemData

        data.headerData?.shouldShowImages?.takeIf { it && showImages }?.let {
            // The first clickable_photo entry of the RES_OBP carousel section becomes the fallback
            // item; without one, a bare clickable_photo item is used instead.
            val clickableMediaEntity = (carouselSectionItem?.data as CarouselData?)
                ?.items
                ?.firstOrNull { it?.type == "clickable_photo" }
            val photoData = if (clickableMediaEntity != null) {
                CarouselItem(clickableMediaEntity.type ?: "", null, clickableMediaEntity.data as ZPhotoDetails?)
            } else {
                CarouselItem("clickable_photo")
            }

            // One carousel item is added per tab entry, null tabs included. A video tab yields a
            // media item. An image tab yields a clickable photo whose id is the tab index and
            // whose URL is resized with size_200 and the screen width. Any other media, or no
            // media, yields the fallback item.
            data.menuTabs?.forEachIndexed { index, tab ->
                val media = tab?.media?.let { CoroutineUtils.getOrNull(it, 0) }
                if (media != null) {
                    when (media.type) {
                        "video" -> items.add(CarouselItem("media", media.mediaData as? NetworkVideoData, null))
                        "image" -> {
                            val detailsModel = ZPhotoDetails()
                            detailsModel.id = index.toString()
                            val imageData = media.mediaData as? ImageData
                            detailsModel.url = ImageUrlUtils.getResizedUrl(
                                imageData?.url,
                                ResourceUtils.getDimensionPixelSize(R.dimen.size_200),
                                ViewUtils.getScreenWidth()
                            )
                            items.add(CarouselItem("clickable_photo", null, detailsModel))
                        }
                        else -> items.add(photoData)
                    }
                } else {
                    items.add(photoData)
                }
            }
        }

        val resId = data.restaurant?.id ?: 0
        val restaurantName = data.restaurant?.name ?: ""
        // The category defaults to "all". isFakeReview is true only when the first carousel item's
        // type is FAKE_REVIEW_BANNER.
        val categoryName = (carouselSectionItem?.data as CarouselData?)?.photoCategory ?: "all"
        val imageHeight = ResourceUtils.getDimension(R.dimen.header_image_height).toInt()
        val firstItemType = (carouselSectionItem?.data as CarouselData?)
            ?.items
            ?.takeIf { it.isNotEmpty() }
            ?.get(0)
            ?.type
        val isFakeReview = firstItemType == "FAKE_REVIEW_BANNER"
        val headerData = HeaderData2(
            resId,
            restaurantName,
            items.size,
            categoryName,
            items,
            "",
            imageHeight,
            true,
            0,
            true,
            true,
            0,
            true,
            "",
            false,
            null,
            isFakeReview,
            null,
            title = data.headerData?.title,
            subtitle = data.headerData?.subtitle
        )
        headerData.openTimingString = data.restaurant?.openTimingString
        return headerData
    }

    /**
     * Finds how far the block controlled by the header at data.position extends. The scan starts
     * at position + 1 and stops at a branding, no-content or ads row, or at the next header of the
     * same or higher level. The result is an offset from position + 1: for position 4 with the
     * next MenuHeaderData at index 9, it returns 4. With no boundary, it returns items.size −
     * position − 2, the offset of the last row.
     */
    override fun findInsertIndex(items: List<UniversalRvData>, data: MenuCollapsibleItemData): Int {
        val startIndex = data.position + 1
        val insertIndex = items.drop(startIndex).indexOfFirst {
            if (it is MenuBrandingData || it is NoContentViewData || it is AdsIdentifierData) {
                true
            } else if (data.headerData is MenuExpandableHeaderData) {
                it is MenuHeaderData
            } else {
                data.headerData is MenuExpandableCategoryHeaderData &&
                        (it is MenuCategoryHeaderData || it is MenuHeaderData)
            }
        }
        return when (insertIndex) {
            -1 -> items.size - startIndex - 1
            else -> insertIndex
        }
    }

    /**
     * Builds rows for the group at index in menuItem.groups: a category header with the group
     * name, then each allowed item that is not hidden. The list is empty when there is no group at
     * that index.
     */
    override fun buildGroupItems(
        curatorModel: MenuData,
        menuItem: ZMenuItem,
        index: Int,
        cart: List<ZMenuItem>
    ): List<UniversalRvData> {
        val dataList = ArrayList<UniversalRvData>()
        menuItem.groups?.getOrNull(index)?.let { group ->
            dataList.add(MenuCategoryHeaderData(group.name))
            group.items
                ?.filter { menuFilterChecker.isItemAllowed(it, curatorModel.filter) }
                ?.forEachIndexed { counter, groupItem ->
                    if (isNotHidden(groupItem.itemState)) {
                        // The disabled state is resolved from menuItem's menu and tab, so every
                        // group row shares the parent item's state.
                        val actionIds = resolveItemDisabledState(
                            menuItem,
                            curatorModel.data.menus,
                            curatorModel.data.menuTabs
                        )
                        // counter runs over allowed items, hidden ones included, so the positions
                        // passed in can skip numbers.
                        val dataPiece = getMenuItemData(
                            curatorModel,
                            groupItem,
                            "",
                            counter,
                            group.name,
                            group.id,
                            null,
                            isDisabled = actionIds.first,
                            disabledStepperText = actionIds.second
                        )
                        // The count comes from the cart entry at the same index as the group, and
                        // only when that entry's id equals this item's id; otherwise it is 0.
                        val listItem = cart.getOrNull(index)
                        dataPiece.count = if (listItem != null && listItem.id == groupItem.id) {
                            listItem.quantity
                        } else {
                            0
                        }
                        dataPiece.stepperType = 0
                        dataList.add(dataPiece)
                    }
                }
        }
        return dataList
    }

    /**
     * Returns true only for a gold card row receiving a gold state without card data; every other
     * data and payload pairing returns false.
     */
    override fun isGoldCardRemoved(data: UniversalRvData, payload: Any): Boolean {
        if (payload is OrderGoldStateData && data is GoldCardRVData) {
            if (payload.stateData?.cardData == null) {
                return true
            }
        }
        return false
    }

    /**
     * Returns filter-search bar data for non-dine-out orders when the menu enables item filtering
     * and there is either a search filter or at least one dish filter. Otherwise it returns null,
     * and buildTabContent then falls back to the plain search bar.
     */
    override fun buildDishFilterSearch(curatorModel: MenuData): DishFilterSearchData? {
        if (OrderType.DINEOUT != curatorModel.orderType) {
            if ((curatorModel.filter?.searchFilter != null || MenuCartHelper.hasDishFilters(curatorModel.data)) &&
                curatorModel.data.showItemsFilter
            ) {
                return DishFilterSearchData(
                    MenuCartHelper.hasDishFilters(curatorModel.data),
                    curatorModel.filter?.searchFilter,
                    curatorModel.data.menuColorConfig?.filterSearchColorConfig
                )
            }
        }
        return null
    }

    override fun findGoldStateData(info: ZMenuInfo?, state: GoldState?): Any? {
        val goldData = info?.goldData
        // UNLOCK_REMOVED_DUE_TO_SALT is looked up as UNLOCK_VISIBLE, so it finds the same entry.
        // The first gold state whose stateType equals the state string is returned.
        val goldState = if (state == GoldState.UNLOCK_REMOVED_DUE_TO_SALT) GoldState.UNLOCK_VISIBLE else state
        return goldData?.states?.firstOrNull { goldState?.state == it.stateType }
    }

    /**
     * Builds cart rows for the given items, followed by a separator and a large title when the
     * title text is not blank. Hidden items are skipped. Each row shows the full description, no
     * customise option, the item's quantity, and its totalPrice as the unit price.
     */
    override fun buildCartItems(
        curatorModel: MenuData,
        cart: List<ZMenuItem>,
        cartTitleData: TextAndColorObject?
    ): List<UniversalRvData> {
        val list = ArrayList<UniversalRvData>()
        val itemsR = cart.filterNotNull()
        itemsR.forEachIndexed { counter, menuItemR ->
            if (isNotHidden(menuItemR.itemState)) {
                val actionIds = resolveItemDisabledState(
                    menuItemR,
                    curatorModel.data.menus,
                    curatorModel.data.menuTabs
                )
                // The row for the last item of the non-null list gets no separator.
                val itemData = getMenuItemData(
                    curatorModel,
                    menuItemR,
                    "",
                    counter,
                    "",
                    null,
                    null,
                    isDisabled = actionIds.first,
                    disabledStepperText = actionIds.second,
                    showSeparator = itemsR.size - 1 != counter
                )
                itemData.desc = MenuItemCountUtils.getItemDescription(menuItemR)
                itemData.descriptionExpanded = true
                itemData.isCustomizable = false
                itemData.stepperType = 0
                itemData.count = menuItemR.quantity
                itemData.unitPrice = MenuCartHelper.formatPrice(
                    menuItemR.totalPrice,
                    curatorModel.data.currency,
                    curatorModel.data.isCurrencySuffix
                )
                // A discounted price is filled in only when applyOfferDiscount returns more than
                // 0; otherwise the field stays an empty string.
                val disPrice = MenuCartHelper.applyOfferDiscount(menuItemR, menuItemR.totalPrice)
                itemData.discountPrice = if (disPrice > 0) {
                    MenuCartHelper.formatPrice(disPrice, curatorModel.data.currency, curatorModel.data.isCurrencySuffix)
                } else {
                    ""
                }
                list.add(itemData)
            }
        }
        if (!cartTitleData?.text.isNullOrBlank()) {
            list.add(SeparatorItemData(R.color.sushi_grey_200))
            // When parseColor gives back its Int.MIN_VALUE default, textColorAttr is the theme's
            // primary text colour. Otherwise textColorAttr is Int.MIN_VALUE and the parsed colour
            // is passed as backgroundColorResId.
            val color = ColorUtils.parseColor(cartTitleData?.color, Int.MIN_VALUE)
            list.add(
                ZTextViewItemRendererData(
                    ZTextViewItemData(
                        text = ZTextData.createWithDefaults(
                            textSize = 34,
                            text = CoroutineUtils.nonNullString(cartTitleData?.text),
                            textColorAttr = if (color == Int.MIN_VALUE) android.R.attr.textColorPrimary else Int.MIN_VALUE
                        ),
                        layoutConfigData = LayoutConfigData(
                            R.dimen.sushi_spacing_extra,
                            0,
                            R.dimen.sushi_spacing_page_side,
                            R.dimen.sushi_spacing_page_side,
                            0, 0, 0, 0, 0, 0
                        ),
                        backgroundColorResId = color
                    )
                )
            )
        }
        return list
    }

    /**
     * Builds search results: the filter-search bar first, then for each tab the items whose id is
     * in that tab's set and which a search matcher accepts. An empty query returns only the bar.
     * Each value in menuTabItemsMap pairs a tab name with that tab's item ids.
     */
    override fun buildSearchResults(
        menuItems: Map<String, ZMenuItem>,
        menuTabItemsMap: Map<String, Pair<String, Set<String>>>,
        curatorModel: MenuData,
        queryFilter: String
    ): List<UniversalRvData> {
        val sectionedList = ArrayList<UniversalRvData>()
        sectionedList.addAll(buildTopFilterSection(curatorModel))
        if (TextUtils.isEmpty(queryFilter)) {
            return sectionedList
        }

        // diffMap groups one tab's hits by matcher. It is cleared per tab and given an empty list
        // for each matcher, so results are ordered by matcher first and by the tab's item order
        // within each matcher. The lookups rely on getSearchMatchers returning equal matchers on
        // every call.
        val diffMap = HashMap<SearchMatcher, ArrayList<UniversalRvData>>()
        var isFilterSearchDataUpdated = false

        menuTabItemsMap.entries.forEach { entry ->
            diffMap.clear()
            // Tab names appear only when there are several tabs, and each name at most once, added
            // just before the tab's first hit; a tab with no hits shows no name.
            var addTabName = menuTabItemsMap.size > 1

            menuFilterChecker.getSearchMatchers().forEach { diffCategory ->
                diffMap[diffCategory] = ArrayList()
            }

            var position = 0
            entry.value.second.filter { menuItems[it] != null }.forEach { itemId ->
                val item = menuItems[itemId]!!
                // Each item goes to the first matcher that matches it and passes the hidden and
                // filter checks, and break stops any further matchers. A hidden item is still
                // tried against later matchers but is never added.
                for (diffCategory in menuFilterChecker.getSearchMatchers()) {
                    if (diffCategory.matches(item, queryFilter)) {
                        if (isNotHidden(item.itemState)) {
                            if (menuFilterChecker.isItemAllowed(menuItems[itemId]!!, curatorModel.filter)) {
                                if (addTabName && entry.value.first.isNotEmpty()) {
                                    sectionedList.add(
                                        ZTextViewItemRendererData(
                                            ZTextViewItemData(
                                                text = ZTextData.createWithDefaults(
                                                    textSize = 23,
                                                    text = entry.value.first,
                                                    textColorResId = R.color.sushi_grey_800
                                                ),
                                                layoutConfigData = LayoutConfigData(
                                                    0,
                                                    R.dimen.sushi_spacing_page_side,
                                                    R.dimen.sushi_spacing_page_side,
                                                    R.dimen.sushi_spacing_page_side,
                                                    0, 0, 0, 0, 0, 0
                                                )
                                            )
                                        )
                                    )
                                    addTabName = false
                                }

                                // Each hit is labelled with its parent menu name prefixed by the
                                // order_in string; an empty label leaves the row's header unset in
                                // getMenuItemData.
                                val menu = curatorModel.data.menus?.firstOrNull { item.parentMenuId == it.id }
                                val menuSectionName = if (TextUtils.isEmpty(menu?.name)) {
                                    ""
                                } else {
                                    ResourceUtils.getString(R.string.order_in) + " " + menu?.name
                                }

                                val actionIds = resolveItemDisabledState(
                                    item,
                                    curatorModel.data.menus,
                                    curatorModel.data.menuTabs
                                )
                                diffMap[diffCategory]?.add(
                                    getMenuItemData(
                                        curatorModel,
                                        item,
                                        menuSectionName,
                                        position,
                                        item.parentMenuName,
                                        item.parentMenuId,
                                        isDisabled = actionIds.first,
                                        disabledStepperText = actionIds.second
                                    )
                                )
                                // position counts the hits within one tab and becomes each row's
                                // dishCategoryRank.
                                position++
                                break
                            }
                            // Reached only when an item matched and is not hidden but the filter
                            // rejected it. The flag switches the empty-state text to ask the user
                            // to change the filter.
                            isFilterSearchDataUpdated = true
                        }
                    }
                }
            }

            menuFilterChecker.getSearchMatchers().forEach { search ->
                diffMap[search]?.let { sectionedList.addAll(it) }
            }
        }

        // The search counts as empty when the list is empty or holds only the filter-search bar.
        val hasNoResults = if (sectionedList.size == 1) {
            sectionedList[0] is DishFilterSearchData
        } else {
            sectionedList.isEmpty()
        }
        if (hasNoResults) {
            val curatorOverlay = createOverlayData()
            val noContentViewFooter = NoContentViewData()

            if (isFilterSearchDataUpdated) {
                noContentViewFooter.setTitleRes(R.string.menu_search_modify_filter)
            } else {
                noContentViewFooter.setTitleRes(R.string.menu_search_no_results_found)
            }

            curatorOverlay.overlayType = 1
            curatorOverlay.ncvType = 2
            curatorOverlay.sizeType = 4
            curatorOverlay.noContentViewData = noContentViewFooter

            sectionedList.add(curatorOverlay)
        }
        return sectionedList
    }

    /**
     * These are the two row classes that represent menu items.
     */
    override fun getItemTypes(): List<Type> =
        listOf(MenuItemData::class.java, MenuItemDataWithImage::class.java)

    /**
     * Renderers needed when applying payload updates to item rows, offers, cart change markers and
     * spacers.
     */
    override fun getPayloadRenderers(
        communicator: MenuPayloadInteraction
    ): MutableList<in ViewRenderer<UniversalRvData, RecyclerView.ViewHolder>> =
        mutableListOf<ViewRenderer<*, *>>(
            MenuItemVR(communicator),
            MenuItemWithImageVR(communicator),
            CartChangeDetectorVR(),
            OfferRenderer(),
            EmptySnippetVR()
        )

    override fun getMenuFilterChecker(): MenuFilterChecker =
        menuFilterChecker

    /**
     * The same bar as buildDishFilterSearch but with the search icon hidden; the list is empty
     * when no bar applies.
     */
    override fun buildTopFilterSection(curatorModel: MenuData): List<UniversalRvData> {
        val list = ArrayList<UniversalRvData>()
        buildDishFilterSearch(curatorModel)?.let {
            it.searchIconVisibility = false
            list.add(it)
        }
        return list
    }

    /**
     * Applies an update payload to a row in place and reports whether the row changed. For an item
     * payload: a matching item row takes the new count, a hero rail reports a change when any of
     * its cards has the id without changing anything here, and an expandable header updates only
     * ids already in its count map. For a gold payload, a gold card takes the new state only while
     * its current state still has card data.
     */
    override fun shouldUpdateItem(data: UniversalRvData, payload: Any): Boolean {
        if (payload is MenuItemPayload) {
            if (data is MenuItemData && data.id == payload.id) {
                data.count = payload.qty
                return true
            }
            if (data is HeroRailRVData) {
                return data.heroRailItems.any { it.id == payload.id }
            }
            if (data is HeroRailRVData) {
                return data.heroRailItems.any { it.id == payload.id }
            }
            if (data is BaseExpandableHeaderData && data.countMap.containsKey(payload.id)) {
                data.countMap[CoroutineUtils.nonNullString(payload.id)] = payload.qty
                return true
            }
        } else if (payload is OrderGoldStateData && data is GoldCardRVData) {
            if (data.data.stateData?.cardData != null) {
                data.data = payload
                return true
            }
        }
        return false
    }

    /**
     * An error overlay with the message as its description, or an empty description when the
     * message is null. ncvType depends on whether the network is available at call time.
     */
    override fun createErrorOverlay(errorMessage: String?): NitroOverlayData {
        val noContentViewData = NoContentViewData()
        val overlayData = createOverlayData()
        overlayData.sizeType = 1
        overlayData.overlayType = 1
        overlayData.noContentViewData = noContentViewData
        overlayData.noContentViewData.setDescription(errorMessage ?: "")
        overlayData.ncvType = if (NetworkUtils.isNetworkAvailable()) 1 else 0
        return overlayData
    }

    /**
     * Renderers for the main menu list; the nested horizontal containers get their own renderer
     * lists from SnippetDataCurator.getNestedRenderers.
     */
    override fun getSnippetRenderers(
        communicator: MenuSnippetInteraction,
        snippetInteractionProvider: BaseSnippetInteractionProvider
    ): MutableList<in ViewRenderer<UniversalRvData, RecyclerView.ViewHolder>> =
        mutableListOf<ViewRenderer<*, *>>(
            OfferRenderer(),
            MenuBrandingVR(),
            CartChangeDetectorVR(),
            MenuTabInfoVR(communicator),
            MenuSeparatorVR(),
            TakeawaySwitchVR(snippetInteractionProvider),
            MenuHeaderVR(communicator),
            MenuCategoryHeaderVR(communicator),
            SearchBarVR(communicator),
            MenuItemVR(communicator),
            MenuItemWithImageVR(communicator),
            CartChangeListener(communicator),
            TextSnippetVR(snippetInteractionProvider),
            RestaurantInfoVR(),
            MenuPromoVR(communicator),
            ImageTextSnippetVR(snippetInteractionProvider),
            ImageTextGridVR(snippetInteractionProvider),
            TextButtonSnippetVR(snippetInteractionProvider),
            TitleSnippetVR(snippetInteractionProvider),
            SubtitleSnippetVR(snippetInteractionProvider),
            InfoSnippetVR(snippetInteractionProvider),
            BannerSnippetVR(snippetInteractionProvider),
            ActionSnippetVR(snippetInteractionProvider),
            TagSnippetVR(snippetInteractionProvider),
            RatingSnippetVR(snippetInteractionProvider),
            ImageSnippetVR(snippetInteractionProvider),
            ButtonSnippetVR(snippetInteractionProvider),
            CardSnippetVR(snippetInteractionProvider),
            ProgressSnippetVR(snippetInteractionProvider),
            TimerSnippetVR(snippetInteractionProvider),
            AccordionSnippetVR(snippetInteractionProvider),
            IconTextSnippetVR(snippetInteractionProvider),
            CouponSnippetVR(snippetInteractionProvider),
            PillSnippetVR(snippetInteractionProvider),
            ListSnippetVR(snippetInteractionProvider),
            StepperSnippetVR(snippetInteractionProvider),
            ToggleSnippetVR(snippetInteractionProvider),
            OfferSnippetVR(snippetInteractionProvider),
            OfferBannerSnippetVR(snippetInteractionProvider),
            GridSnippetVR(snippetInteractionProvider),
            ErrorType1Renderer(),
            HeaderSnippetVR(snippetInteractionProvider),
            FooterSnippetVR(snippetInteractionProvider),
            OrderTrackingVR(communicator),
            SectionHeaderVR(),
            TimelineSnippetVR(snippetInteractionProvider),
            VideoSnippetVR(snippetInteractionProvider),
            AdsIdentifierVR(),
            CarouselSnippetVR(snippetInteractionProvider),
            AvatarSnippetVR(snippetInteractionProvider),
            MediaSnippetVR(snippetInteractionProvider),
            LabelSnippetVR(snippetInteractionProvider),
            BadgeSnippetVR(snippetInteractionProvider),
            OrderStatusVR(),
            ShareSnippetVR(snippetInteractionProvider),
            NitroOverlayVR(snippetInteractionProvider),
            ImageTextCarouselVR(),
            MapSnippetVR(snippetInteractionProvider),
            SpacerSnippetVR(),
            ExpandableSnippetVR(snippetInteractionProvider),
            DividerSnippetVR(),
            ImageTextListVR(snippetInteractionProvider),
            TabSnippetVR(snippetInteractionProvider),
            FilterSnippetVR(snippetInteractionProvider),
            PromoSnippetVR(snippetInteractionProvider),
            GoldCardVR(communicator),
            NutritionInfoVR(communicator, 1, 2),
            DeliveryMenuHeaderVR(communicator),
            MenuFilterSearchDelegate(communicator),
            PreviousOrderRailVR(communicator),
            MenuPromoV2VR(communicator),
            CollectionSnippetVR(snippetInteractionProvider),
            EmptySnippetVR(),
            RecommendedItemVR(communicator, viewType = 1),
            HorizontalRvVR(SnippetDataCurator.getNestedRenderers(communicator, snippetInteractionProvider)),
            HorizontalListVR(
                SnippetDataCurator.getNestedRenderers(communicator, snippetInteractionProvider),
                snippetInteractionProvider
            ),
            CartOfferVR(),
            ReviewItemVR(),
            HeroRailVR(communicator, 0),
            AdSnippetVR(snippetInteractionProvider),
            HorizontalRailVR(
                communicator,
                SnippetDataCurator.getNestedRenderers(communicator, snippetInteractionProvider)
            ),
            MenuTextVR(communicator),
            AlignedTextSnippetVR(snippetInteractionProvider, alignment = TextData.ALIGNMENT.center),
            NoticeSnippetVR(snippetInteractionProvider)
        )

    /**
     * Appends promo rows to list. Nothing is added when there are no promos or isHidden is not
     * exactly false. In the new style, a promo yields a MenuPromoV2Data for every entry in
     * additionalOffers and in offers whose id matches the promo's offer and which has an offerTag,
     * so one promo can produce several cards or none. Two or more cards go into a horizontal rail
     * with autoScroll off; a single card is added on its own.
     */
    fun addPromos(info: ZMenuInfo, list: ArrayList<UniversalRvData>) {
        if (!CollectionUtils.isEmpty(info.promosOnMenu?.promos)) {
            if (info.promosOnMenu?.isHidden == false) {
                if (info.promosOnMenu.showOldRail != true) {
                    val promoItems = ArrayList<UniversalRvData>()
                    val size = info.promosOnMenu?.promos?.size ?: 0
                    // promoIndex counts the cards actually built and sets each card's padding
                    // position, while size is the number of promos, so buildPromoLayoutConfig
                    // judges the last card against the promo count.
                    var promoIndex = 0
                    info.promosOnMenu?.promos?.forEachIndexed { index, promo ->
                        info.additionalOffers?.forEach { offer ->
                            val offerData = offer.offerData as? BaseOfferData
                            if (offerData?.id == promo.offer?.id) {
                                val offerTag = (offer.offerData as? BaseOfferData)?.offerTag
                                if (offerTag != null) {
                                    // Additional offers take the tag text, subtitle and gradient
                                    // from the promo, and only the click action from the offer
                                    // tag.
                                    val tagData = TagData()
                                    tagData.tagText = promo.titleObj
                                    tagData.subtitle = promo.subtitle1
                                    tagData.gradientColorData = GradientColorData(promo.gradientColorData)
                                    tagData.clickAction = offerTag.clickAction
                                    val layoutConfigData = buildPromoLayoutConfig(
                                        info.promosOnMenu.bgColor,
                                        promoIndex,
                                        size,
                                        list
                                    )
                                    promoItems.add(MenuPromoV2Data(tagData, promo, index, layoutConfigData = layoutConfigData))
                                    promoIndex++
                                }
                            }
                        }
                        info.offers?.forEach { offer ->
                            val offerData = offer.offerData as? BaseOfferData
                            if (offerData?.id == promo.offer?.id) {
                                val offerTag = (offer.offerData as? BaseOfferData)?.offerTag
                                if (offerTag != null) {
                                    // Regular offers also take their colours, border and size from
                                    // the offer tag.
                                    val tagData = TagData(
                                        promo.titleObj,
                                        promo.subtitle1,
                                        offerTag.tagColorData,
                                        offerTag.borderColor,
                                        offerTag.tagColor,
                                        offerTag.tagSize
                                    )
                                    tagData.clickAction = offerTag.clickAction
                                    tagData.gradientColorData = GradientColorData(promo.gradientColorData)
                                    val layoutConfigData = buildPromoLayoutConfig(
                                        info.promosOnMenu.bgColor,
                                        promoIndex,
                                        size,
                                        list
                                    )
                                    promoItems.add(MenuPromoV2Data(tagData, promo, index, layoutConfigData = layoutConfigData))
                                    promoIndex++
                                }
                            }
                        }
                    }
                    if (promoItems.size > 1) {
                        list.add(HorizontalRvData(promoItems, info.promosOnMenu.bgColor, autoScroll = false))
                    } else if (CoroutineUtils.getOrNull(promoItems, 0) != null) {
                        list.add(promoItems[0])
                    }
                } else {
                    // Old rail: every promo becomes a MenuPromoData in a horizontal rail, with no
                    // offer matching.
                    val promoItems = info.promosOnMenu?.promos?.let { promos ->
                        val items = ArrayList<UniversalRvData>()
                        promos.forEachIndexed { index, promo ->
                            items.add(MenuPromoData(promo, index))
                        }
                        items.toMutableList()
                    }
                    list.add(HorizontalRvData(promoItems, info.promosOnMenu?.bgColor))
                }
            }
        }
    }

    /**
     * An item is disabled when its parent menu or that menu's tab is explicitly inactive; a null
     * flag does not disable it. The menu's disabled text wins over the tab's. For example, an
     * active menu in a tab with active false and no menu text gives (true, the tab's text).
     */
    fun resolveItemDisabledState(
        item: ZMenuItem,
        menuList: ArrayList<ZMenu>?,
        tabs: List<ZMenuTab>?
    ): Pair<Boolean, String?> {
        val menu = menuList?.firstOrNull { item.parentMenuId == it.id }
        val tab = tabs?.firstOrNull { it.id == menu?.menuTabId }
        val isDisabled = menu?.isActive == false || tab?.active == false
        val disabledStepperText = menu?.disabledStepperText ?: tab?.disabledStepperText
        return Pair(isDisabled, disabledStepperText)
    }

    /**
     * A base overlay with a transparent background; each caller sets the size, type and content.
     */
    fun createOverlayData(): UniversalOverlayData {
        val data = UniversalOverlayData()
        data.backgroundColor = ResourceUtils.getColor(R.color.color_transparent)
        return data
    }

    /**
     * Maps each allowed item id in the category to its selected count, ignoring customisations.
     * Items the filter rejects get no entry, so headers count only allowed items.
     */
    fun getItemCountMap(category: ZMenuCategory, curatorModel: MenuData): Map<String, Int> {
        val itemHashmap = HashMap<String, Int>()
        category.items?.filterNotNull()
            ?.filter { menuFilterChecker.isItemAllowed(it, curatorModel.filter) }
            ?.forEach { item ->
                itemHashmap[item.id] = MenuItemCountUtils.getItemCount(item, curatorModel.selectedItems, null)
            }
        return itemHashmap
    }

    /**
     * Builds one category: an optional hero rail, the item rows and the header. The hero rail goes
     * only into the menu and category named by heroRailData, and only when at least two of its ids
     * are found in menuItemMap, pass the filter and are not hidden.
     */
    fun buildCategoryData(
        category: ZMenuCategory,
        menu: ZMenu,
        tab: ZMenuTab,
        isExpanded: Boolean,
        curatorModel: MenuData
    ): Pair<MenuCategoryHeaderData?, List<UniversalRvData>> {
        val list = ArrayList<UniversalRvData>()
        if (isHeroRailValid(curatorModel.data?.heroRailData)) {
            val heroRailData = curatorModel.data.heroRailData
            // The hero rail is placed in the category it is configured for
            if (menu.id.equals(heroRailData.menuId) && category.id.equals(heroRailData.categoryId)) {
                val menuItemMap: Map<String, ZMenuItem> = curatorModel.menuItemMap ?: HashMap()
                val itemIds: List<String> = heroRailData.itemIds ?: ArrayList()
                val trackingDishType = heroRailData.trackingDishType
                val heroRailItems = ArrayList<MenuItemData>()
                // Ids missing from menuItemMap are skipped. Rail cards keep their own parent menu
                // name and id, not this category's.
                for (itemId in itemIds) {
                    if (menuItemMap.containsKey(itemId)) {
                        val item = menuItemMap[itemId]!!
                        if (menuFilterChecker.isItemAllowed(item, curatorModel.filter)) {
                            if (isNotHidden(item.itemState)) {
                                // The rail's disabled state comes from the menu and tab that host
                                // the rail.
                                val isDisabled = menu.isActive == false || tab.active == false
                                val disabledStepperText = menu.disabledStepperText ?: tab.disabledStepperText
                                val itemData = getMenuItemData(
                                    curatorModel,
                                    item,
                                    position = item.dishCategoryRank,
                                    menuName = item.parentMenuName,
                                    menuId = item.parentMenuId,
                                    categoryName = null,
                                    categoryId = null,
                                    isDisabled = isDisabled,
                                    disabledStepperText = disabledStepperText
                                )
                                itemData.trackingDishType = trackingDishType
                                // A card shows the price paid; with no discount that is the unit price.
                                if (itemData.discountPrice.isEmpty()) itemData.discountPrice = itemData.unitPrice
                                heroRailItems.add(itemData)
                            }
                        }
                    }
                }
                heroRailItems.takeIf { it.size > 1 }?.let { list.add(HeroRailRVData(it)) }
            }
        }

        // Rows are built when the category has items and is either expanded or has a blank name; a
        // blank-named category shows its items even when collapsed.
        if (!CollectionUtils.isEmpty(category.items) && (isExpanded || category.name.isNullOrBlank())) {
            // itemCount is the number of allowed items, hidden ones included; the row at the last
            // allowed index gets no separator.
            val itemCount = category.items?.filterNotNull()
                ?.filter { menuFilterChecker.isItemAllowed(it, curatorModel.filter) }
                ?.size ?: 0
            category.items?.filterNotNull()
                ?.filter { menuFilterChecker.isItemAllowed(it, curatorModel.filter) }
                ?.forEachIndexed { index, item ->
                    if (isNotHidden(item.itemState)) {
                        val isDisabled = menu.isActive == false || tab.active == false
                        val disabledStepperText = menu.disabledStepperText ?: tab.disabledStepperText
                        list.add(
                            getMenuItemData(
                                curatorModel,
                                item,
                                position = item.dishCategoryRank,
                                menuName = menu.name,
                                menuId = menu.id,
                                categoryName = category.name,
                                categoryId = category.id,
                                isDisabled = isDisabled,
                                disabledStepperText = disabledStepperText,
                                showSeparator = itemCount - 1 != index
                            )
                        )
                    }
                }
        }

        // The header is built even with no item rows; buildMenuData drops it in that case unless
        // the category is collapsed. Its count map covers all allowed items whatever the expansion
        // state.
        val headerData = MenuCategoryHeaderData.get(
            category,
            menu.id,
            isExpanded,
            getItemCountMap(category, curatorModel),
            menu.adCategory,
            curatorModel.menuColorConfig?.sectionHeaderColorConfig
        )
        return Pair(headerData, list)
    }

    companion object
}
