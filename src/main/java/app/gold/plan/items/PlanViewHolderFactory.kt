/*
 * Turns a view-type integer into a view holder for the plan list, and returns null for any value
 * it does not list. The integers are the getType results of SavedAddress items, such as
 * PlanTextItem (100), ImageDeeplinkItem (108), ImageTextSnippetItem (110) and PlanTimerItem (154).
 * Most branches inflate a layout without attaching it, bind it, create a fresh view model, set the
 * model on the binding and pass binding and model to the holder. Other branches call a holder's
 * create helper or build the view in code. Every holder shares the one listener given to the
 * factory, cast in each branch to the interface that branch needs.
 */
package app.gold.plan.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zomato.ui.android.buttons.WideButton
import com.zomato.ui.lib.organisms.snippets.imagetext.type15.ZImageTextSnippetType15
import com.zomato.ui.lib.organisms.snippets.viewpager.type1.ZViewPagerSnippetType1
import app.gold.plan.viewholders.GoldBannerViewHolder
import app.gold.plan.viewholders.GoldPlanViewHolder
import app.gold.plan.viewholders.GoldTierViewHolder
import app.gold.plan.viewholders.FaqSectionViewHolder
import app.client.main.gold.plan.page.items.viewholders.HorizontalPlanViewHolder
import app.client.main.gold.plan.page.items.viewholders.VerticalPlanViewHolder
import app.client.main.gold.plan.page.items.viewholders.SuspendedPlanSectionViewHolder
import app.client.main.gold.plan.page.items.viewholders.PlanTutorialViewHolder
import app.client.main.gold.plan.page.items.viewholders.PlanStoryViewHolder
import app.client.main.gold.plan.page.items.viewholders.PlanSingleViewHolder
import app.gold.plan.viewholders.PlanItemDetailViewHolder
import app.gold.plan.viewholders.PlanSectionViewHolder
import app.gold.plan.viewholders.MembershipHeaderViewHolder
import app.gold.plan.viewholders.ViewPagerBenefitViewHolder
import app.gold.plan.viewholders.TabbedPlanViewHolder
import app.gold.plan.viewholders.PlanItemViewHolder
import app.client.main.account.profile.cards.ProfileCardItem
import lib.ui.core.rv.base.ViewHolderBase
import app.ui.kit.base.recycler.adapter.ViewPoolHelper
import ui.base.adapter.PromoState
import lib.ui.data.rv.SavedAddress
import app.ui.kit.data.rv.adapter.ViewHolderFactory
import app.ui.kit.data.rv.adapter.HorizontalRvViewHolder
import app.ui.kit.data.databinding.ItemHorizontalRvListBinding
import app.ui.kit.data.compare.table.viewholder.ComparisonViewHolder
import app.ui.kit.data.compare.table.data.ComparisonItem
import app.ui.kit.base.views.snippets.tabs.plan.PlanTabView
import app.ui.kit.base.views.snippets.plans.card.PlanSnippetView
import app.client.main.gold.common.snippets.plan.PlanSnippetViewHolder
import app.client.main.gold.common.banner.InfinityGoldBannerItem
import app.client.main.restaurant.membership.viewholders.PlanFooterViewHolder
import app.client.main.restaurant.membership.viewholders.PlanCompareViewHolder
import app.client.main.restaurant.membership.viewholders.PlanCarouselViewHolder
import app.client.main.restaurant.membership.viewmodels.PlanCompareItem
import app.gold.plan.items.PlanFooterItem
import app.client.main.restaurant.viewmodel.HorizontalRvViewModel
import app.client.main.gold.plan.page.items.viewmodels.HorizontalPlanItem
import app.client.main.gold.plan.page.items.viewmodels.VerticalPlanItem
import app.client.main.gold.plan.page.items.viewmodels.SuspendedPlanSectionItem
import app.gold.plan.viewmodels.GoldBannerVM as GoldBannerItem
import app.client.main.gold.plan.page.items.viewmodels.PlanTutorialItem
import app.client.main.gold.plan.page.items.viewmodels.PlanStoryItem
import app.client.main.gold.plan.page.items.viewmodels.PlanSingleItem
import app.gold.plan.viewmodels.GoldTierVM as PlanHeaderItem
import app.gold.plan.viewmodels.GoldPlanVM as PlanSearchItem
import app.gold.plan.viewmodels.FaqItemVM as FaqSectionItem
import app.client.main.databinding.ItemPlanSingleBinding
import app.databinding.GoldBannerItemBinding as ItemPlanGoldBannerBinding
import app.client.main.databinding.ItemHorizontalPlanBinding
import app.databinding.GoldTierItemBinding as ItemPlanHeaderBinding
import app.client.main.databinding.ItemProfileCardBinding
import app.client.main.databinding.ItemSuspendedPlanSectionBinding
import app.client.main.databinding.ListItemInfinityGoldBannerBinding
import app.databinding.GoldPlanItemBinding as ItemPlanSearchBinding
import app.client.main.databinding.ItemPlanStoryBinding
import app.client.main.databinding.ItemPlanTutorialBinding
import app.client.main.databinding.ItemVerticalPlanBinding
import app.client.main.databinding.ItemPlanFooterBinding
import app.client.main.databinding.ItemPlanCompareBinding

/**
 * listener may be null or may implement only some branch interfaces; each as? cast below then
 * yields null for that branch instead of throwing.
 */
class PlanViewHolderFactory(val listener: PromoState?) : ViewHolderFactory<SavedAddress>() {
    /**
     * Each call builds a new view model, so no two holders returned here share one.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase<*, *>? {
        // The value of the when is the method result; the explicit returns in the 113 and 116
        // branches give the same outcome.
        return when (viewType) {
            100 -> {
                // attachToRoot is false so the view takes layout params from parent without being
                // added to it; with true, inflate would return parent itself rather than the new
                // view, and bind would get the wrong view.
                val view = LayoutInflater.from(parent.context).inflate(2131559051, parent, false)
                val binding = ItemPlanHeaderBinding.bind(view)
                // The header model takes no listener, so this row gets nothing from the factory's
                // listener.
                val item = PlanHeaderItem()
                binding.setItem(item)
                // 100 is what PlanTextItem.getType returns, so PlanTextItem rows are built here.
                GoldTierViewHolder(binding, item)
            }
            101 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131559052, parent, false)
                val binding = ItemPlanSearchBinding.bind(view)
                // If listener does not implement PlanSearchItem.Listener, the model is built with
                // null.
                val item = PlanSearchItem(listener as? PlanSearchItem.Listener)
                binding.setItem(item)
                GoldPlanViewHolder(binding, item)
            }
            103 -> {
                // The create helper inflates and binds its own view from parent; the listener is
                // narrowed to the FAQ interaction or null.
                FaqSectionViewHolder.create(parent, listener as? FaqSectionItem.Interaction)
            }
            501 -> {
                val binding = ItemProfileCardBinding.bind(
                    LayoutInflater.from(parent.context).inflate(2131559124, parent, false)
                )
                binding.setItem(ProfileCardItem())
                // binding.item is read back right after setItem, so the generic holder gets the
                // same ProfileCardItem instance the layout is bound to.
                ViewHolderBase<Any?, ProfileCardItem>(binding, binding.item)
            }
            1007 -> {
                // The listener is passed uncast, so create receives whatever PromoState was given,
                // null included.
                WideButton.WideButtonViewHolder.create(parent, listener)
            }
            105 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131559004, parent, false)
                val binding = ItemHorizontalPlanBinding.bind(view)
                val item = HorizontalPlanItem(listener as? HorizontalPlanItem.Listener)
                binding.setItem(item)
                HorizontalPlanViewHolder(binding, item)
            }
            106 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131559146, parent, false)
                val binding = ItemVerticalPlanBinding.bind(view)
                val item = VerticalPlanItem(listener as? VerticalPlanItem.Listener)
                binding.setItem(item)
                VerticalPlanViewHolder(binding, item)
            }
            107 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131559131, parent, false)
                val binding = ItemSuspendedPlanSectionBinding.bind(view)
                val item = SuspendedPlanSectionItem(listener as? SuspendedPlanSectionItem.Listener)
                binding.setItem(item)
                SuspendedPlanSectionViewHolder(binding, item)
            }
            // 108 matches ImageDeeplinkItem.getType, so those items use the gold banner layout and
            // GoldBannerViewHolder.
            108 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558994, parent, false)
                val binding = ItemPlanGoldBannerBinding.bind(view)
                val item = GoldBannerItem(listener as? GoldBannerItem.Listener)
                binding.setItem(item)
                GoldBannerViewHolder(binding, item)
            }
            112 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131559148, parent, false)
                val binding = ItemPlanSingleBinding.bind(view)
                // Same steps as 105 to 107: cast the listener, build the model, bind it, wrap it.
                val item = PlanSingleItem(listener as? PlanSingleItem.Listener)
                binding.setItem(item)
                PlanSingleViewHolder(binding, item)
            }
            109 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131559054, parent, false)
                val binding = ItemPlanTutorialBinding.bind(view)
                // Tutorial and story models take no listener.
                val item = PlanTutorialItem()
                binding.setItem(item)
                PlanTutorialViewHolder(binding, item)
            }
            111 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131559053, parent, false)
                val binding = ItemPlanStoryBinding.bind(view)
                val item = PlanStoryItem()
                binding.setItem(item)
                PlanStoryViewHolder(binding, item)
            }
            110 -> {
                // 110 matches ImageTextSnippetItem.getType; the listener is narrowed to the
                // type-15 image-text snippet interaction, the same snippet family as that item's
                // ImageTextSnippetDataType15.
                MembershipHeaderViewHolder.create(parent, listener as? ZImageTextSnippetType15.Interaction)
            }
            113 -> {
                // The binding's own inflate replaces the layout-id inflate plus bind; parent and
                // false play the same role as in the other branches.
                val binding = ListItemInfinityGoldBannerBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                val item = InfinityGoldBannerItem(listener as? InfinityGoldBannerItem.Listener)
                binding.setItem(item)
                // The explicit return leaves the method at once with the same holder the when
                // would otherwise yield.
                return ViewHolderBase<Any?, InfinityGoldBannerItem>(binding, item)
            }
            114 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131559307, parent, false)
                // No binding or model here: the holder gets the raw view and a listener narrowed
                // to ItemClickListener, or null.
                PlanItemDetailViewHolder(view, listener as? PlanItemDetailViewHolder.ItemClickListener)
            }
            115 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131559308, parent, false)
                // The section holder uses the same PlanItemDetailViewHolder.ItemClickListener cast
                // as 114, so one listener implementation serves both rows.
                PlanSectionViewHolder(view, listener as? PlanItemDetailViewHolder.ItemClickListener)
            }
            116 -> {
                // This inflate call passes the parent with attachToRoot false.
                val binding = ItemHorizontalRvListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Each holder gets its own ViewPoolHelper, attached to the nested horizontal
                // RecyclerView before the model is set.
                val viewPoolHelper = ViewPoolHelper()
                viewPoolHelper.attach(binding.horizontalRecyclerView)
                // HorizontalRvViewModel takes the uncast PromoState listener.
                binding.setItem(HorizontalRvViewModel(listener))
                // The cast cannot fail because binding.item is the HorizontalRvViewModel set on
                // the line above.
                return HorizontalRvViewHolder(binding, binding.item as HorizontalRvViewModel)
            }
            1005 -> {
                // The carousel holder receives no listener.
                PlanCarouselViewHolder.create(parent)
            }
            1022 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131559506, parent, false)
                val binding = ItemPlanFooterBinding.bind(view)
                // The footer model takes no listener, like the header, tutorial and story rows.
                val item = PlanFooterItem()
                binding.setItem(item)
                PlanFooterViewHolder(binding, item)
            }
            1023 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558980, parent, false)
                val binding = ItemPlanCompareBinding.bind(view)
                val item = PlanCompareItem(listener as? PlanCompareItem.Listener)
                binding.setItem(item)
                PlanCompareViewHolder(binding, item)
            }

            151 -> {
                val callback = listener as? ViewPagerBenefitViewHolder.ViewPagerCallback
                // The view is built in code from parent.context with no layout inflation; callback
                // is null when the listener does not implement ViewPagerCallback.
                val snippet = ZViewPagerSnippetType1(parent.context, interaction = callback)
                ViewPagerBenefitViewHolder(snippet)
            }

            152 -> {
                val callback = listener as? TabbedPlanViewHolder.TabbedPlanCallback
                // The tab view is built the same way, from the context and the narrowed
                // TabbedPlanCallback, then wrapped.
                val tabView = PlanTabView(parent.context, interaction = callback)
                TabbedPlanViewHolder(tabView)
            }

            153 -> {
                val planListener = listener as? PlanSnippetView.Listener
                val snippetView = PlanSnippetView(parent.context, listener = planListener)
                // The same narrowed planListener goes to both the view and its holder, so both see
                // the same object or both see null.
                PlanSnippetViewHolder(snippetView, planListener)
            }

            1050 -> {
                // The comparison holder inflates its own view through create.
                ComparisonViewHolder.create(parent, listener as? ComparisonItem.Listener)
            }
            154 -> {
                // 154 matches PlanTimerItem.getType; the holder gets this view and a listener cast
                // to ActionListener, or null.
                val view = LayoutInflater.from(parent.context).inflate(2131559653, parent, false)
                PlanItemViewHolder(view, listener as? PlanItemViewHolder.ActionListener)
            }
            else -> null
        }
    }
}
