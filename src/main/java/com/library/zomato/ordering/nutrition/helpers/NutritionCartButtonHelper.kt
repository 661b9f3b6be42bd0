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
    ShowNutritionCartButtonIfNeededLambda(this, button, viewModel).invoke(recyclerView)
    recyclerView.clipToPadding = false
    val room = button.layoutParams?.height?.coerceAtLeast(0) ?: 0
    recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop, recyclerView.paddingRight, room)
}
