package app.menu.renderers

import app.menu.curator.MenuHeaderInteraction
import com.library.zomato.ordering.data.MenuPromoV2Data
import com.library.zomato.ordering.home.BaseSnippetInteractionProvider
import com.library.zomato.ordering.menucart.gold.data.GoldCardRVData
import com.library.zomato.ordering.menucart.rv.data.DeliveryMenuHeaderData
import com.library.zomato.ordering.menucart.rv.data.HeroRailRVData
import com.library.zomato.ordering.menucart.rv.data.MenuBrandingData
import com.library.zomato.ordering.menucart.rv.data.MenuCategoryHeaderData
import com.library.zomato.ordering.menucart.rv.data.MenuHeaderData
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.menucart.rv.data.MenuItemDataWithImage
import com.library.zomato.ordering.menucart.rv.data.MenuPromoData
import com.library.zomato.ordering.menucart.rv.data.MenuReviewRVData
import com.library.zomato.ordering.menucart.rv.data.MenuTabInfoData
import com.library.zomato.ordering.menucart.rv.data.PreviousOrderRailRVData
import com.library.zomato.ordering.menucart.rv.data.SearchBarData
import com.library.zomato.ordering.menucart.rv.data.TakeawayOnMenuData
import com.library.zomato.ordering.restaurant.rendererdata.RestaurantBasicInfoRendererData
import com.zomato.ui.android.recyclerViews.universalRV.models.SeparatorItemData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemRendererData
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import com.zomato.ui.lib.utils.rv.viewrenderer.horizontal.HorizontalRvViewRenderer

/** A dish's row is the delegate's (DishViewHolder: name, price, description, stepper). */
typealias MenuItemVR = app.menu.rv.delegates.MenuItemDelegate

/** A dish's row with its picture, as text until its holder (ExpandableDishViewHolder) is in: a tap adds one. */
class MenuItemWithImageVR(communicator: MenuHeaderInteraction?) :
    MenuRowVR<MenuItemDataWithImage>(MenuItemDataWithImage::class.java, ::dishText,
        communicator?.let { c -> { item: MenuItemData -> c.onItemAdded(item, androidx.recyclerview.widget.RecyclerView.NO_POSITION) } })

internal fun dishText(item: MenuItemData): CharSequence = listOfNotNull(
    item.header?.takeIf { it.isNotEmpty() },
    item.name,
    item.unitPrice,
    item.count.takeIf { it > 0 }?.let { "× $it" },
    item.disabledStepperText?.takeIf { !item.isEnabled }
).joinToString("\n")

/** A menu's header row: its name. */
class MenuHeaderVR(communicator: MenuHeaderInteraction?) : MenuRowVR<MenuHeaderData>(MenuHeaderData::class.java, { it.title })

/** A category's header row: its name. */
class MenuCategoryHeaderVR(communicator: MenuHeaderInteraction?) :
    MenuRowVR<MenuCategoryHeaderData>(MenuCategoryHeaderData::class.java, { it.name })

/** The menu's search bar row: its hint. */
class SearchBarVR(communicator: MenuHeaderInteraction?) : MenuRowVR<SearchBarData>(SearchBarData::class.java, { it.hint })

/** The restaurant's branding under the menu. */
class MenuBrandingVR : MenuRowVR<MenuBrandingData>(MenuBrandingData::class.java, { it.text })

/** A separator row (no text). */
class MenuSeparatorVR : MenuRowVR<SeparatorItemData>(SeparatorItemData::class.java, { null })

/** A tab's note above its menus. */
class MenuTabInfoVR(communicator: MenuHeaderInteraction?) :
    MenuRowVR<MenuTabInfoData>(MenuTabInfoData::class.java, { it.description?.text })

/** A text row of the menu (disclaimers, a tab's name in search results). */
class MenuTextVR(communicator: MenuHeaderInteraction?) :
    MenuRowVR<ZTextViewItemRendererData>(ZTextViewItemRendererData::class.java, {
        it.zTextViewItemData.text?.text ?: it.zTextViewItemData.title?.text
    })

/** The order-mode switch: the modes offered, the selected one marked. */
class TakeawaySwitchVR(provider: BaseSnippetInteractionProvider?) :
    MenuRowVR<TakeawayOnMenuData>(TakeawayOnMenuData::class.java, { data ->
        data.switches.joinToString(" | ") { if (it.isSelected == true) "[${it.type}]" else it.type.orEmpty() }
    })

/** The gold card: the state's title and subtitle. */
class GoldCardVR(communicator: MenuHeaderInteraction?) : MenuRowVR<GoldCardRVData>(GoldCardRVData::class.java, { data ->
    data.data.stateData?.cardData?.let { listOfNotNull(it.title?.text, it.subtitle?.text).joinToString("\n") }
})

/** The delivery header's items. */
class DeliveryMenuHeaderVR(communicator: MenuHeaderInteraction?) :
    MenuRowVR<DeliveryMenuHeaderData>(DeliveryMenuHeaderData::class.java, { it.items.orEmpty().joinToString(" · ") { t -> t.text.orEmpty() } })

/** The previous order's rail: its header and total. */
class PreviousOrderRailVR(communicator: MenuHeaderInteraction?) :
    MenuRowVR<PreviousOrderRailRVData>(PreviousOrderRailRVData::class.java, { listOfNotNull(it.header?.text, it.totalPrice).joinToString("\n") })

/** A promo tile: its title and subtitle. */
class MenuPromoV2VR(communicator: MenuHeaderInteraction?) :
    MenuRowVR<MenuPromoV2Data>(MenuPromoV2Data::class.java, { listOfNotNull(it.tagData.tagText?.text, it.tagData.subtitle?.text).joinToString("\n") })

/** A promo of the old rail: its title. */
class MenuPromoVR(communicator: MenuHeaderInteraction?) :
    MenuRowVR<MenuPromoData>(MenuPromoData::class.java, { it.promo.titleObj?.text })

/** A review card: its title. */
class ReviewItemVR : MenuRowVR<MenuReviewRVData>(MenuReviewRVData::class.java, { it.review.titleData?.text })

/** The restaurant's info row: its timings and delivery time. */
class RestaurantInfoVR : MenuRowVR<RestaurantBasicInfoRendererData>(RestaurantBasicInfoRendererData::class.java, {
    listOfNotNull(it.infoData.timingInfo?.text, it.infoData.o2DdtObject?.text).joinToString("\n")
})

/** A rail of chosen dishes: their names. */
class HeroRailVR(communicator: MenuHeaderInteraction?, viewType: Int) :
    MenuRowVR<HeroRailRVData>(HeroRailRVData::class.java, { it.heroRailItems.joinToString(", ") { item -> item.name.orEmpty() } })

/** A horizontal rail whose items the given renderers show. */
class HorizontalRailVR(communicator: MenuHeaderInteraction?, renderers: List<UniversalRenderer<*, *>>) :
    HorizontalRvViewRenderer(renderers)
