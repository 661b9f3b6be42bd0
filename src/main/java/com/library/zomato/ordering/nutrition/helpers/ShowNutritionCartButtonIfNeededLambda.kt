/*
 * Callback run with a RecyclerView. It launches a coroutine through the fragment that refreshes
 * the nutrition cart button from the view model's metadata.
 */
package com.library.zomato.ordering.nutrition.helpers

import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.home.HomeListFragment
import com.library.zomato.ordering.home.HomeListViewModel
import com.library.zomato.ordering.nutrition.cartButton.NutritionCartButton
import kotlinx.coroutines.launch

class ShowNutritionCartButtonIfNeededLambda(
    private val fragment: HomeListFragment,
    private val nutritionCartButton: NutritionCartButton,
    private val viewModel: HomeListViewModel,
) :(RecyclerView) -> Unit {
    override fun invoke(recyclerView: RecyclerView) {

        fragment.launch {
            // The metadata is read when the coroutine runs, not when invoke is called.
            nutritionCartButton.updateWithMetaData(
                viewModel.nutritionMetaData
            )
        }
    }
}
