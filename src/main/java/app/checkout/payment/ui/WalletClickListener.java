/*
 * Click handler that refreshPaymentButtons installs on its fallback branch. While the presenter is
 * enabled, a click opens the wallet screen through launchWalletScreen.
 */
package app.checkout.payment.ui;

import android.view.View;

public final class WalletClickListener implements View.OnClickListener {

    public final BasePaymentPresenter owner;

    @Override
    public final void onClick(View view) {
        if (owner.enabled) {
            owner.launchWalletScreen();
        }
    }

    public WalletClickListener(BasePaymentPresenter owner) {
        this.owner = owner;
    }
}
