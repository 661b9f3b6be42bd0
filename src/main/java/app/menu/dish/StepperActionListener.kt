/*
 * Forwards the stepper's add, remove and customize taps from a dish holder to that holder's action
 * listener.
 */
package app.menu.dish

import app.commons.utils.CoroutineUtils
import com.zomato.ui.lib.molecules.ZStepper

internal class StepperActionListener(val holder: DishViewHolder) : ZStepper.StepperListener {

    override fun onAddClicked() {
        // Add and remove are sent only when the view model has a menu item, along with the
        // holder's current adapter position.
        holder.viewModel.menuItem?.let { item ->
            holder.getActionListener().onItemAdded(item, holder.adapterPosition)
        }
    }

    override fun onRemoveClicked() {
        holder.viewModel.menuItem?.let { item ->
            holder.getActionListener().onItemRemoved(item, holder.adapterPosition)
        }
    }

    override fun onCustomizeClicked() {
        // Customize is always sent, with the item id passed through CoroutineUtils.safeString even
        // when there is no item.
        holder.getActionListener().onCustomizeItem(CoroutineUtils.safeString(holder.viewModel.menuItem?.id))
    }
}
