/*
 * Holds the CheckoutPresenter it is built with, for the cart view holder callback interface; it
 * declares no methods.
 */
package app.checkout.payment.ui;

import app.checkout.cart.viewholder.ViewHolderCallbackInterface;

public final class ViewHolderCallback implements ViewHolderCallbackInterface {
    public final CheckoutPresenter owner;

    public ViewHolderCallback(CheckoutPresenter checkoutPresenter) {
        this.owner = checkoutPresenter;
    }
}
