package com.library.zomato.ordering.nutrition.cart

import android.view.View
import com.library.zomato.ordering.home.HomeListFragment
import com.library.zomato.ordering.home.HomeListViewModel
import com.zomato.commons.common.ZAnalyticEvent
import com.library.zomato.ordering.tracking.OrderingTracker
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.library.nutrition.pages.cart.view.NutritionCartBottomSheet

/**
 * A tap on the store's cart button: the checkout is tracked with the cart's count and the store
 * page it came from, and the cart sheet opens over the store.
 */
class NutritionCheckoutClickListener(
    private val fragment: HomeListFragment,
    private val adapter: UniversalAdapter,
    private val viewModel: HomeListViewModel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val event = ZAnalyticEvent.newBuilder().apply {
            eventName = "NutritionCheckoutClicked"
            shouldTrack = true
        }.build()
        event.eventData["items"] = fragment.nutritionCartButton.count
        event.eventData["rows"] = adapter.itemCount
        event.eventData["search_id"] = viewModel.searchID
        OrderingTracker.trackEvent(event)
        NutritionCartBottomSheet.newInstance().show(fragment.childFragmentManager, NutritionCartBottomSheet.TAG)
    }
}
