package com.application.zomato.pro.planPage.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.pro.feature.plans.page.domain.PlanPageLoading
import app.pro.feature.plans.page.domain.PlanPageRepository
import app.pro.feature.plans.page.domain.PlanPageState
import app.uikit.decoration.ItemDecorationWrapper
import app.util.AppUtils
import com.application.zomato.R
import com.application.zomato.pro.common.snippets.assistedBuying.AssistedBuyingData
import com.application.zomato.pro.common.snippets.assistedBuying.AssistedBuyingPillAnimator
import com.application.zomato.pro.common.utils.ProOverlayUtils
import com.application.zomato.pro.homepage.view.ProHomePageInitModel
import com.application.zomato.pro.planPage.data.ProHomePageData
import com.application.zomato.pro.planPage.data.ProPlanPageFetcher
import com.application.zomato.pro.planPage.domain.ProPlanPageActionError
import com.application.zomato.pro.planPage.domain.ProPlanPageViewModelImpl
import com.google.android.material.appbar.AppBarLayout
import com.library.zomato.ordering.home.HomeSpacingConfigurationProvider
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.interfaces.BgColorProvider
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfigGridLayoutManager
import com.zomato.ui.lib.utils.getColorFromData
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.adapter.loadmore.LoadMoreView
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.decorations.MenuSpacingDecoration
import kotlin.jvm.internal.Ref

/** Makes the page's view model: the host's page when it has one, else pages from the backend. */
class ProPlanPageViewModelFactory(
    private val fragment: ProPlanPageFragment,
    private val initModel: ProHomePageInitModel
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ProPlanPageViewModelImpl(
        initModel,
        (fragment.context as? ProPlanPageFragment.PlanPageHost)?.getPageData(),
        PlanPageRepository(),
        ProPlanPageFetcher()
    ) as T
}

/** The page's state: a full load shows the loading overlay; a loaded page its rows; a next page the footer's spinner. */
class PageModelObserver(private val fragment: ProPlanPageFragment) : Observer<PlanPageState> {
    override fun onChanged(value: PlanPageState) {
        when (value.loading) {
            PlanPageLoading.Loading -> if (value.items.isEmpty()) fragment.overlay?.setItem(ProOverlayUtils.getLoadingOverlayData())
            PlanPageLoading.LoadMore -> fragment.adapter?.updateLoadMoreState(UniversalAdapter.LoadMoreRequestState.STARTED)
            null -> {
                fragment.overlay?.setItem(ProOverlayUtils.getDefaultOverlayData())
                fragment.adapter?.setData(value.items)
                fragment.adapter?.updateLoadMoreState(UniversalAdapter.LoadMoreRequestState.FINISHED)
            }
        }
    }
}

/** A failed page: the error overlay, a tap on which loads it again; a failed next page: the footer's retry. */
class OverlayStateObserver(private val fragment: ProPlanPageFragment) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (value) {
            is ProPlanPageActionError.LoadPageError -> fragment.overlay?.setItem(ProOverlayUtils.getErrorOverlayData(value.retry))
            is ProPlanPageActionError.Generic -> fragment.adapter?.updateLoadMoreState(
                UniversalAdapter.LoadMoreRequestState.ERROR, null, fragment.getString(R.string.pro_plan_page_load_failed)
            )
        }
    }
}

/** The header's title. */
class HeaderDataObserver(private val fragment: ProPlanPageFragment) : Observer<ProHomePageData.Header?> {
    override fun onChanged(value: ProHomePageData.Header?) {
        fragment.titleText?.text = value?.title?.text
    }
}

/** The bottom container's two buttons (a button without data is hidden); the app bar then fits its content. */
class ButtonDataObserver(private val fragment: ProPlanPageFragment) : Observer<ProHomePageData.BottomContainer?> {
    override fun onChanged(value: ProHomePageData.BottomContainer?) {
        show(fragment.primaryButtonLayout, R.id.primary_button_text, value?.button)
        show(fragment.secondaryButtonLayout, R.id.secondary_button_text, value?.button2)
        fragment.bottomContainer?.visibility = if (value?.button != null || value?.button2 != null) View.VISIBLE else View.GONE
        fragment.bottomContainer?.post { ProPlanPageFragmentFixAppBarLayoutHeight1(fragment).invoke() }
    }

    private fun show(layout: View?, textId: Int, button: ButtonData?) {
        layout?.visibility = if (button == null) View.GONE else View.VISIBLE
        layout?.findViewById<TextView>(textId)?.text = button?.text
    }
}

/** The assisted-buying pill of the page's data: its texts, then its animation after the data's delay. */
class AssistedBuyingObserver(private val fragment: ProPlanPageFragment) : Observer<AssistedBuyingData> {
    override fun onChanged(value: AssistedBuyingData) {
        val container = fragment.overlayView ?: return
        val animator = AssistedBuyingPillAnimator(container, value)
        animator.iconView?.text = value.floatingPillWidget?.icon?.code
        animator.titleView?.text = value.floatingPillWidget?.title?.text
        animator.subtitleView?.text = value.floatingPillWidget?.subtitle?.text
        fragment.handler.removeCallbacksAndMessages(null)
        fragment.assistedBuyingAnimator = animator
        fragment.delayMillis = value.animationStartTime
        fragment.animationStarted = false
        fragment.scheduleAnimation()
    }
}

/** An action of the page (a button's, not a plan picked for a waiting caller) runs as the app resolves actions. */
class ActionEventObserver(private val fragment: ProPlanPageFragment) : Observer<ActionItemData> {
    override fun onChanged(value: ActionItemData) {
        fragment.context?.let { AppUtils.resolveActionItem(it, value) }
    }
}

/**
 * The next page of plans: while the page has more, the list's footer asks for it. The view model
 * keeps a fetched page before the list shows it, so an empty list (a first load) has no footer yet.
 */
class ProPlanAdapterEventListener(private val fragment: ProPlanPageFragment) : UniversalAdapter.LoadMoreListener {
    override fun isLoadMoreEnabled(): Boolean =
        fragment.adapter?.items?.isNotEmpty() == true && fragment.viewModel?.hasMorePages() == true

    override fun createLoadingView(context: Context): LoadMoreView = object : LoadMoreView(context) {
        private val progress = ProgressBar(context).also { addView(it) }
        private val message = TextView(context).also { addView(it) }

        override fun setState(state: UniversalAdapter.LoadMoreRequestState, data: Any?, errorMessage: String?) {
            val failed = state == UniversalAdapter.LoadMoreRequestState.ERROR
            progress.visibility = if (failed) GONE else VISIBLE
            message.visibility = if (failed) VISIBLE else GONE
            message.text = errorMessage
        }
    }

    override fun loadNextPage(data: Any?) {
        fragment.viewModel?.onLoadMoreRequest()
    }
}

/** The rows' spans, from each row's own span config. */
class ProPlanSpanSizeProvider(private val fragment: ProPlanPageFragment) : SpanLayoutConfigGridLayoutManager.SpanLayoutConfigProvider {
    override fun getItemAtPosition(position: Int): Any? = fragment.adapter?.getItem(position)
}

/** A row's own background colour, painted behind it. */
class ProPlanItemDecorationProvider(
    private val recyclerView: RecyclerView,
    private val fragment: ProPlanPageFragment
) : ItemDecorationWrapper.ItemBgColorProvider {
    override fun getItemBgColor(itemPosition: Int): Int? =
        (fragment.adapter?.getItem(itemPosition) as? BgColorProvider)?.bgColor?.let { recyclerView.context.getColorFromData(it) }
}

/** The last row keeps clear of the bottom container's buttons. */
class ProPlanSpacingProvider(private val fragment: ProPlanPageFragment) : MenuSpacingDecoration.SpacingProvider {
    override fun getSpacingConfiguration(position: Int, view: View, parent: RecyclerView): SpacingConfiguration? {
        val count = fragment.adapter?.items?.size ?: return null
        if (position != count - 1) return null
        return Spacing(Rect(0, 0, 0, fragment.bottomContainer?.takeIf { it.visibility == View.VISIBLE }?.height ?: 0))
    }
}

/** The home list's spacing between rows (a row's own spacing configuration first), as the page's decoration asks it. */
class ProPlanSpacingConfigurationProvider(
    private val provider: HomeSpacingConfigurationProvider,
    private val adapter: UniversalAdapter
) : MenuSpacingDecoration.SpacingProvider {
    override fun getSpacingConfiguration(position: Int, view: View, parent: RecyclerView): SpacingConfiguration? {
        if (adapter.getItem(position) == null) return null
        return provider.getSpacing(position, parent)?.let { Spacing(it) }
    }
}

/** Margins from a rectangle of pixels. */
class Spacing(rect: Rect) : SpacingConfiguration {
    override val leftSpacing = rect.left
    override val topSpacing = rect.top
    override val rightSpacing = rect.right
    override val bottomSpacing = rect.bottom
}

/**
 * Moves the header's two bubbles as the app bar collapses: from where they stand, through their
 * small positions halfway, to their ends by the title (the left one up to topOffset, the right one
 * to bottomOffset). lastOffset keeps the last offset seen, collapsedState whether the bar was
 * collapsed (-1 before the first offset).
 */
class PillsOffsetChangedListener(
    private val fragment: ProPlanPageFragment,
    private val lastOffset: Ref.IntRef,
    private val sideMargin: Int,
    private val collapsedState: Ref.IntRef,
    private val collapseThreshold: Float,
    private val leftStartX: Float,
    private val leftEndX: Float,
    private val leftSmallX: Float,
    private val leftStartY: Float,
    private val leftSmallY: Float,
    private val topOffset: Int,
    private val rightStartX: Float,
    private val rightEndX: Float,
    private val rightSmallX: Float,
    private val rightStartY: Float,
    private val rightSmallY: Float,
    private val bottomOffset: Int
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (verticalOffset == lastOffset.element && collapsedState.element != -1) return
        lastOffset.element = verticalOffset
        val fraction = if (collapseThreshold <= 0f) 1f else (-verticalOffset / collapseThreshold).coerceIn(0f, 1f)
        fragment.leftBubbleImage?.apply {
            x = path(leftStartX, leftSmallX, leftEndX, fraction).coerceAtLeast(sideMargin.toFloat())
            y = path(leftStartY, leftSmallY, topOffset.toFloat(), fraction)
        }
        fragment.rightBubbleImage?.apply {
            x = path(rightStartX, rightSmallX, rightEndX, fraction)
            y = path(rightStartY, rightSmallY, bottomOffset.toFloat(), fraction)
        }
        collapsedState.element = if (fraction >= 1f) 1 else 0
    }

    private fun path(start: Float, small: Float, end: Float, fraction: Float): Float =
        if (fraction < 0.5f) start + (small - start) * fraction * 2 else small + (end - small) * (fraction * 2 - 1)
}
