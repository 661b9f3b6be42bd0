/*
 * Click handler that forwards each click, with the same view, to the actionListener of the owning
 * PaymentFragment's bottom sheet.
 */
package app.checkout.payment.ui;

import android.view.View;

public final class SheetActionClickListener implements View.OnClickListener {

    public final PaymentFragment owner;

    @Override
    public final void onClick(View view) {
        // If the sheet or its actionListener is missing, the click does nothing.
        if (owner.getBottomSheet() != null) {
            View.OnClickListener actionListener = owner.getBottomSheet().actionListener;
            if (actionListener != null) {
                actionListener.onClick(view);
            }
        }
    }

    public SheetActionClickListener(PaymentFragment owner) {
        this.owner = owner;
    }
}
