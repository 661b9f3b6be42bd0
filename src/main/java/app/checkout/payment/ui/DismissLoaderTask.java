/*
 * Runnable that, when run, calls setLoading(false) on the owning PaymentScreen's paymentView.
 */
package app.checkout.payment.ui;

public final class DismissLoaderTask implements Runnable {

    public final PaymentScreen owner;

    @Override
    public final void run() {
        owner.paymentView.setLoading(false);
    }

    public DismissLoaderTask(PaymentScreen owner) {
        this.owner = owner;
    }
}
