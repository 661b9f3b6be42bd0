/*
 * Click handler that calls dismissSheet() on the owning CheckoutPresenter's actions for every
 * click.
 */
package app.checkout.payment.ui;

import android.view.View;

public final class PayLaterClickListener implements View.OnClickListener {

    public final CheckoutPresenter owner;

    @Override
    public final void onClick(View view) {
        owner.actions.dismissSheet();
    }

    public PayLaterClickListener(CheckoutPresenter owner) {
        this.owner = owner;
    }
}
