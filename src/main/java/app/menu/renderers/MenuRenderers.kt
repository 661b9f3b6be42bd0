package app.menu.renderers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.LinearLayout
import android.view.View
import app.menu.dish.DeliveryMenuHeaderViewHolder
import app.menu.dish.HeroRailViewHolder
import app.menu.dish.ScrollImpressionListener
import com.library.zomato.ordering.menucart.rv.viewholders.HorizontalScrollViewWithScrollListener
import com.zomato.ui.lib.organisms.snippets.imagetext.type38.ImageTextSnippetDataType38
import kotlin.jvm.internal.Ref
import app.menu.dish.MenuPromoV2ViewHolder
import app.menu.dish.MenuPromoViewHolder
import app.menu.dish.MenuReviewViewHolder
import com.library.zomato.ordering.R
import app.menu.curator.MenuHeaderInteraction
import com.library.zomato.ordering.data.MenuPromoV2Data
import com.library.zomato.ordering.home.BaseSnippetInteractionProvider
import com.library.zomato.ordering.menucart.gold.data.GoldCardRVData
import com.library.zomato.ordering.menucart.rv.data.DeliveryMenuHeaderData
import com.library.zomato.ordering.menucart.rv.data.HeroRailRVData
import com.library.zomato.ordering.menucart.rv.data.MenuBrandingData
import com.library.zomato.ordering.menucart.rv.data.MenuCategoryHeaderData
import com.library.zomato.ordering.menucart.rv.data.MenuHeaderData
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

/** A dish's row with its picture is the delegate's (ExpandableDishViewHolder: the picture opens wide on a tap). */
typealias MenuItemWithImageVR = app.menu.rv.delegates.MenuItemWithImageDelegate

/** A menu's header row: its name. */
class MenuHeaderVR(communicator: MenuHeaderInteraction?) : MenuRowVR<MenuHeaderData>(MenuHeaderData::class.java, { it.title })

/** A category's header row: its name. */
class MenuCategoryHeaderVR(communicator: MenuHeaderInteraction?) :
    MenuRowVR<MenuCategoryHeaderData>(MenuCategoryHeaderData::class.java, { it.name })

/** The menu's search bar row: its hint; a tap opens the menu's search. */
class SearchBarVR(communicator: MenuHeaderInteraction?) : MenuRowVR<SearchBarData>(SearchBarData::class.java, { it.hint }, { communicator?.onSearchClicked() })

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

/** The delivery header (DeliveryMenuHeaderViewHolder); a tap on an item with an action goes to the page where it listens. */
class DeliveryMenuHeaderVR(communicator: MenuHeaderInteraction?) :
    UniversalRenderer<DeliveryMenuHeaderData, DeliveryMenuHeaderViewHolder>(DeliveryMenuHeaderData::class.java) {
    private val listener = communicator as? DeliveryMenuHeaderViewHolder.HeaderActionListener

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = DeliveryMenuHeaderViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.layout_delivery_menu_header, parent, false), listener)

    /** One block per item (picture, title, subtitle), side by side. */
    override fun bindView(item: DeliveryMenuHeaderData, holder: DeliveryMenuHeaderViewHolder?) {
        super.bindView(item, holder)
        val container = holder?.itemView as? LinearLayout ?: return
        container.removeAllViews()
        item.items.orEmpty().forEach { header ->
            val layout = LayoutInflater.from(container.context)
                .inflate(R.layout.layout_delivery_menu_header_item, container, false) as LinearLayout
            container.addView(layout)
            holder.bindHeader(header, layout)
        }
    }
}

/** The previous order's rail: its header and total. */
class PreviousOrderRailVR(communicator: MenuHeaderInteraction?) :
    MenuRowVR<PreviousOrderRailRVData>(PreviousOrderRailRVData::class.java, { listOfNotNull(it.header?.text, it.totalPrice).joinToString("\n") })

/** A promo tile (MenuPromoV2ViewHolder): the offer's tag; its taps go to the page where the page listens for them. */
class MenuPromoV2VR(communicator: MenuHeaderInteraction?) :
    UniversalRenderer<MenuPromoV2Data, MenuPromoV2ViewHolder>(MenuPromoV2Data::class.java) {
    private val listener = communicator as? MenuPromoV2ViewHolder.PromoV2Listener

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        MenuPromoV2ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_menu_promo_v2, parent, false), listener)

    override fun bindView(item: MenuPromoV2Data, holder: MenuPromoV2ViewHolder?) {
        super.bindView(item, holder)
        holder?.data = item
        holder?.tagView?.setData(item.tagData)
    }
}

/** A promo of the old rail (MenuPromoViewHolder): its title and subtitle on the ticket. */
class MenuPromoVR(communicator: MenuHeaderInteraction?) :
    UniversalRenderer<MenuPromoData, MenuPromoViewHolder>(MenuPromoData::class.java) {
    private val listener = communicator as? MenuPromoViewHolder.PromoListener

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        MenuPromoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_menu_promo, parent, false), listener)

    override fun bindView(item: MenuPromoData, holder: MenuPromoViewHolder?) {
        super.bindView(item, holder)
        holder ?: return
        holder.data = item
        holder.title.text = item.promo.titleObj?.text
        holder.subtitle.text = item.promo.subtitle1?.text
    }
}

/** A review card (MenuReviewViewHolder): its title and subtitle; a tap goes to the given listener. */
class ReviewItemVR(private val communicator: MenuReviewViewHolder.ReviewListener? = null) :
    UniversalRenderer<MenuReviewRVData, MenuReviewViewHolder>(MenuReviewRVData::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        MenuReviewViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_menu_review, parent, false),
            communicator ?: NoReviewListener)

    override fun bindView(item: MenuReviewRVData, holder: MenuReviewViewHolder?) {
        super.bindView(item, holder)
        holder ?: return
        holder.data = item
        holder.title?.text = item.review.titleData?.text
        holder.title?.maxLines = item.maxLines
        holder.subtitle?.text = item.review.subtitleData?.text
    }

    private object NoReviewListener : MenuReviewViewHolder.ReviewListener {
        override fun onReviewClicked(data: MenuReviewRVData) {}
        override fun onReviewRebound(data: MenuReviewRVData) {}
    }
}

/** The restaurant's info row: its timings and delivery time. */
class RestaurantInfoVR : MenuRowVR<RestaurantBasicInfoRendererData>(RestaurantBasicInfoRendererData::class.java, {
    listOfNotNull(it.infoData.timingInfo?.text, it.infoData.o2DdtObject?.text).joinToString("\n")
})

/**
 * A rail of chosen dishes (HeroRailViewHolder): a card each, side by side; a card's stepper and
 * description taps go to the page where it listens for them (HeroRailInteraction).
 */
class HeroRailVR(communicator: MenuHeaderInteraction?, viewType: Int) :
    UniversalRenderer<HeroRailRVData, HeroRailViewHolder>(HeroRailRVData::class.java) {
    private val interaction = communicator as? HeroRailInteraction

    /** What the cards of the rail tell the page. */
    interface HeroRailInteraction {
        fun onMenuItemDescriptionExpanded(type: ImageTextSnippetDataType38?)
        fun onType38ItemClicked(type: ImageTextSnippetDataType38?)
        fun onType38ItemDecremented(type: ImageTextSnippetDataType38?)
        fun onType38ItemIncrementFailed(type: ImageTextSnippetDataType38?)
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        HeroRailViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_menu_hero_rail, parent, false), interaction)

    override fun bindView(item: HeroRailRVData, holder: HeroRailViewHolder?) {
        super.bindView(item, holder)
        holder ?: return
        holder.heroRailData = item
        val container = holder.itemView.findViewById<LinearLayout>(R.id.hero_rail_container)
        container.removeAllViews()
        item.heroRailItems.forEach { container.addView(holder.bindMenuItem(it, View.GONE)) }
        val scroll = holder.itemView as HorizontalScrollViewWithScrollListener
        val railId = StringBuilder(item.heroRailItems.firstOrNull()?.categoryId.orEmpty())
        scroll.scrollListener = ScrollImpressionListener(Ref.BooleanRef(), railId, scroll, Ref.BooleanRef())
    }
}

/** A horizontal rail whose items the given renderers show. */
class HorizontalRailVR(communicator: MenuHeaderInteraction?, renderers: List<UniversalRenderer<*, *>>) :
    HorizontalRvViewRenderer(renderers)
