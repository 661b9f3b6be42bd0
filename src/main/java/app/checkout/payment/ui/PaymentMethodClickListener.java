/*
 * Click handler that refreshPaymentButtons installs on its nonzero menu tab id branch. While the
 * presenter is enabled, a click calls onPaymentMethodClicked.
 */
package app.checkout.payment.ui;

import android.view.View;

public final class PaymentMethodClickListener implements View.OnClickListener {

    public final BasePaymentPresenter owner;

    @Override
    public final void onClick(View view) {
        if (owner.enabled) {
            owner.onPaymentMethodClicked();
        }
    }

    public PaymentMethodClickListener(BasePaymentPresenter owner) {
        this.owner = owner;
    }
}
