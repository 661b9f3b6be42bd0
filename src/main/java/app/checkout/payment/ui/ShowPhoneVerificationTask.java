/*
 * Runnable that calls showLoader(true) on the presenter's view. The cast is needed because,
 * through the raw BasePaymentPresenter type, view erases to PaymentDataProvider.
 */
package app.checkout.payment.ui;

public final class ShowPhoneVerificationTask implements Runnable {

    public final BasePaymentPresenter owner;

    @Override
    public final void run() {
        ((PaymentView) owner.view).showLoader(true);
    }

    public ShowPhoneVerificationTask(BasePaymentPresenter owner) {
        this.owner = owner;
    }
}
