package com.library.zomato.ordering.nutrition.helpers

import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.home.HomeListFragment
import com.library.zomato.ordering.home.HomeListViewModel
import com.library.zomato.ordering.home.repo.HomeFetcherType
import com.library.zomato.ordering.nutrition.cartButton.NutritionCartButton

/**
 * On the nutrition store's page, once a page has loaded: the cart button shows the cart's count
 * (and shows at all while the cart holds items), and the list keeps room below its last row for
 * the button. Other pages are left as they are.
 */
fun HomeListFragment.showNutritionCartButtonIfNeeded(
    fetcherType: HomeFetcherType?,
    recyclerView: RecyclerView,
    button: NutritionCartButton,
    viewModel: HomeListViewModel
) {
    if (fetcherType != HomeFetcherType.NUTRITION_STORE) return
    button.refreshCart()
    recyclerView.clipToPadding = false
    val room = if (button.count > 0) button.layoutParams?.height?.coerceAtLeast(0) ?: 0 else 0
    recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, room)
}
