package app.checkout.payment.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** A payment page with a bottom sheet whose buttons dismiss it or run its action. */
public class PaymentFragment extends PaymentScreen {
    private PaymentSheet bottomSheet;

    public PaymentSheet getBottomSheet() {
        return bottomSheet;
    }

    public void setBottomSheet(PaymentSheet bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    /** The page's bottom sheet and the action of its button. */
    public static class PaymentSheet extends BottomSheetDialog {
        public View.OnClickListener actionListener;

        public PaymentSheet(android.content.Context context) {
            super(context);
        }
    }
}
