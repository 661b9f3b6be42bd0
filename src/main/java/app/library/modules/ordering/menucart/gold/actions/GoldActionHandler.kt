package app.library.modules.ordering.menucart.gold.actions

import android.content.Context
import app.menu.viewmodel.MenuCartViewModel
import app.ui.kit.lib.snippets.interactions.gold.listeners.GoldPlanListener
import com.library.zomato.ordering.menucart.gold.data.GoldActionWithTrackingData
import com.library.zomato.ordering.menucart.gold.data.GoldPlanPageActionData
import com.library.zomato.ordering.menucart.gold.views.GoldPlanBottomSheetFragment
import com.library.zomato.ordering.menucart.viewmodels.MenuFragmentViewModelImpl

/**
 * A gold action of the menu or the cart that opens no dialog: the gold plan page's action asks the
 * page's view model for the gold plan sheet (its goldPlanEvent), for the action's restaurant and
 * source with the offer's amount. Other actions do nothing here.
 */
object GoldActionHandler {

    @JvmStatic
    fun handleGoldAction(context: Context?, viewModel: GoldPlanListener?, action: GoldActionWithTrackingData) {
        initModel(context, action)?.let { viewModel?.openGoldPlanBottomSheet(it) }
    }

    @JvmStatic
    fun handleGoldAction(context: Context?, viewModel: MenuCartViewModel?, action: GoldActionWithTrackingData) {
        initModel(context, action)?.let { (viewModel as? MenuFragmentViewModelImpl)?.openGoldPlanBottomSheet(it) }
    }

    private fun initModel(context: Context?, action: GoldActionWithTrackingData): GoldPlanBottomSheetFragment.InitModel? {
        val data = action.data ?: return null
        if (context == null || data.actionItemData?.actionData !is GoldPlanPageActionData) return null
        return GoldPlanBottomSheetFragment.InitModel(action.resId, data.source, data.formattedOfferAmount)
    }
}
