/*
 * Copies a toggle's checked state into the presenter's checked field, then passes the same value
 * to the actions' setWalletEnabled.
 */
package app.checkout.payment.ui;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final CheckoutPresenter owner;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The field is written before the call, so any read of checked during setWalletEnabled
        // sees the new value.
        owner.checked = isChecked;
        owner.actions.setWalletEnabled(isChecked);
    }

    public CheckedChangeListener(CheckoutPresenter owner) {
        this.owner = owner;
    }
}
