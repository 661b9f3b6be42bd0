/*
 * Click handler that asks the owning CheckoutPresenter's actions to refresh the cart.
 */
package app.checkout.payment.ui;

import android.view.View;

public final class FooterClickListener implements View.OnClickListener {

    public final CheckoutPresenter owner;

    @Override
    public final void onClick(View view) {
        CheckoutActions checkoutActions = owner.actions;
        // When actions is not set, the click does nothing instead of throwing.
        if (checkoutActions != null) {
            checkoutActions.refreshCart();
        }
    }

    public FooterClickListener(CheckoutPresenter owner) {
        this.owner = owner;
    }
}
