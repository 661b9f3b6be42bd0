/*
 * Click handler that asks the owning CheckoutPresenter's actions to hide the checkout, and does
 * nothing else.
 */
package app.checkout.payment.ui;

import android.view.View;

public final class ApplyWalletClickListener implements View.OnClickListener {

    public final CheckoutPresenter owner;

    @Override
    public final void onClick(View view) {
        owner.actions.hideCheckout();
    }

    public ApplyWalletClickListener(CheckoutPresenter owner) {
        this.owner = owner;
    }
}
