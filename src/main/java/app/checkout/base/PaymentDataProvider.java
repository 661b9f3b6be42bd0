package app.checkout.base;

import android.os.Bundle;

import java.util.HashMap;

/**
 * What a checkout page tells its payment section: the order's subtotal, and what the page does once
 * the chosen method changes, the order is to be placed with the section's parameters, or a payment
 * ends; it opens the payment methods page.
 */
public interface PaymentDataProvider {
    String getSubTotal();

    double getSubTotalAmount();

    void onPaymentMethodChanged(PaymentMethodModel model);

    void placeOrder(HashMap<String, String> params);

    void onPaymentSuccess(String trackId, String message);

    void onPaymentFailure(String message);

    void openPaymentMethodsScreen(Bundle bundle);
}
