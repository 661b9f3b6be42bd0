/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package app.checkout.payment.ui;

public interface PaymentCallbacks {

}
