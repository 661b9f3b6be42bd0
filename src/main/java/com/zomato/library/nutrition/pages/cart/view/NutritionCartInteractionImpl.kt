/*
 * Routes callbacks from cart widgets into calls on the CartScreenContract view model. The widgets
 * include the sheet, pill, tip, checkbox, bill rows, delivery instructions, steppers, and the
 * empty and error states. Stepper taps go instead to the shared ActionHandlerProvider handler,
 * which needs a live Activity taken from the weakly held context. Pill selection, dismiss and
 * sheet-closed callbacks do nothing.
 */
package com.zomato.library.nutrition.pages.cart.view

import android.app.Activity
import android.content.Context
import app.ordering.library.core.actions.ActionHandlerProvider
import menucart.deliveryinstruction.CartInteraction
import menucart.deliveryinstruction.CartTipViewHolder
import app.common.core.base.ordering.menu.views.cart.DeliveryInstructionActions
import app.common.core.base.ordering.menu.views.cart.tracker
import app.nutrition.cart.domain.CartScreenContract
import app.modules.diet.features.widgets.pill.CartPillView
import app.modules.diet.features.widgets.sheet.CartSheetView
import app.modules.shared.ui.kit.snippets.callbacks.CartCallbacks
import com.library.zomato.ordering.data.tips.TipPopup
import com.library.zomato.ordering.menucart.models.CartDeliveryInstructionData
import com.zomato.library.nutrition.views.billSection.NutritionBillSectionItemData
import com.zomato.library.nutrition.views.cartItem.NutritionCartItemData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.organisms.snippets.checkbox.ZCheckboxSnippetData
import com.zomato.ui.lib.snippets.GenericCartButton
import java.lang.ref.WeakReference
import java.math.BigDecimal

class NutritionCartInteractionImpl(
    private val contextRef: WeakReference<Context>,
    private val viewModel: CartScreenContract
) : CartInteraction,
    CartSheetView.Listener,
    CartTipViewHolder.CartTipClickListener,
    CartPillView.Listener,
    tracker.Listener,
    CartCallbacks.Listener,
    GenericCartButton.Listener {

    /**
     * Clears the cart for any non-null action, whatever it contains; a null action is ignored.
     */
    val actionListener: DeliveryInstructionActions.CartActionListener? =
        object : DeliveryInstructionActions.CartActionListener {
            override fun onAction(data: ActionItemData?) {
                if (data != null) viewModel.clearCart()
            }
        }

    /**
     * Built from DefaultActionListener, so every action passed here is dropped.
     */
    val defaultActionListener: DeliveryInstructionActions.CartActionListener? = DefaultActionListener()

    override fun onVisibilityChanged(visible: Boolean) {
        viewModel.setCartVisible(visible)
    }

    override fun onInstructionAction(
        data: CartDeliveryInstructionData,
        action: ActionItemData?
    ) {
        // Only the action is forwarded; the instruction data is unused, and a null action still
        // reaches handleAction.
        viewModel.handleAction(action)
    }

    override fun onInstructionClicked(data: CartDeliveryInstructionData) {
        viewModel.handleAction(data.clickAction)
    }

    override fun onTipAmountSelected(amount: BigDecimal, popup: TipPopup?, position: Int) {
        // Only the amount reaches the view model; popup and position are not used.
        viewModel.setTip(amount)
    }

    override fun onPillSelected(pillText: String, position: Int) {}

    override fun onBottomActionClicked() {
        viewModel.closeSheet()
    }

    override fun onDismiss() {}

    override fun onSheetClosed() {}

    override fun onCheckboxChanged(checked: Boolean, data: ZCheckboxSnippetData?) {
        // If the checkbox data or its id is null, the change is dropped and showPromo is not
        // called.
        data?.id?.let {
            viewModel.showPromo(it, checked)
        }
    }


    override fun handleStepperIncrease(data: NutritionCartItemData?) {
        // Skipped entirely when no live Activity is available, even if the stepper has a click
        // action.
        withActivity { activity ->
            data?.stepperData?.clickAction?.let {
                ActionHandlerProvider.handler?.handleAction(activity, it)
            }
        }

    }

    override fun onErrorRetry() {
        viewModel.showTip()
    }

    override fun onPageRefresh() {
        viewModel.onEmpty()
    }

    override fun onCartEmptyAction() {
        viewModel.dismiss()
    }

    override fun onBillItemClicked(data: NutritionBillSectionItemData?) {
        // Null data or a missing button passes null to onItemAction rather than skipping the call.
        viewModel.onItemAction(data?.button?.clickAction)
    }

    class DefaultActionListener : DeliveryInstructionActions.CartActionListener {
        override fun onAction(data: ActionItemData?) {
        }
    }

    override fun handleStepperDecrease(data: NutritionCartItemData?) {
        // Same code as handleStepperIncrease, so any difference between increase and decrease lies
        // in the stepper's clickAction.
        withActivity { activity ->
            data?.stepperData?.clickAction?.let {
                ActionHandlerProvider.handler?.handleAction(activity, it)
            }
        }

    }

    // Runs the block only while the referenced activity is still alive.
    private fun withActivity(block: (Activity) -> Unit) {
        // Yields null when the context has been collected or is not an Activity, such as an
        // application context.
        val activity = contextRef.get() as? Activity
        if (activity == null || activity.isFinishing or activity.isDestroyed) return
        block(activity)
    }

}
