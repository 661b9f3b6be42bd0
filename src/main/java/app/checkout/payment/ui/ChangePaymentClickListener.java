/*
 * Click handler that refreshPaymentButtons installs on its zero menu tab id branch. While the
 * presenter is enabled, a click opens the payment methods picker.
 */
package app.checkout.payment.ui;

import android.view.View;

public final class ChangePaymentClickListener implements View.OnClickListener {

    public final BasePaymentPresenter owner;

    @Override
    public final void onClick(View view) {
        if (owner.enabled) {
            owner.openPaymentMethods();
        }
    }

    public ChangePaymentClickListener(BasePaymentPresenter owner) {
        this.owner = owner;
    }
}
