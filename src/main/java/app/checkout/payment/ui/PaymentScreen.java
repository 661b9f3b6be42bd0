package app.checkout.payment.ui;

import androidx.fragment.app.Fragment;

/** A page that shows a payment section; the loader task clears its loading state. */
public class PaymentScreen extends Fragment {
    public PaymentView paymentView;
}
