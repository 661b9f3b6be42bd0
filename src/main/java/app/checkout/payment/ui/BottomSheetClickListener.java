/*
 * Click handler that dismisses the bottom sheet that the owning PaymentFragment returns from
 * getBottomSheet(), whichever view was clicked.
 */
package app.checkout.payment.ui;

import android.view.View;
import app.ui.listeners.BottomSheetClickListenerInterface;

public final class BottomSheetClickListener implements BottomSheetClickListenerInterface {

    public final PaymentFragment owner;

    @Override
    public final void onClick(View view) {
        owner.getBottomSheet().dismiss();
    }

    public BottomSheetClickListener(PaymentFragment owner) {
        this.owner = owner;
    }
}
