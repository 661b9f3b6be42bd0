package app.nutrition.cart.view

import androidx.recyclerview.widget.RecyclerView
import com.zomato.library.nutrition.pages.cart.view.NutritionCartBottomSheet

/** Once the sheet's new rows have settled, the sheet takes its full height (SheetPeekRunnable) and the user's taps on them again. */
class ObserveRvItemsCallback(private val sheet: NutritionCartBottomSheet) : RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    override fun onAnimationsFinished() {
        sheet.viewModel.resetProcessingState()
        sheet.view?.let { it.post(SheetPeekRunnable(it)) }
    }
}
