/*
 * Holds the CheckoutPresenter it is built with, for the rating callback interface; it declares no
 * methods of its own.
 */
package app.checkout.payment.ui;

import app.checkout.rating.RatingCallbackInterface;

public final class RatingCallback implements RatingCallbackInterface {
    public final CheckoutPresenter owner;

    public RatingCallback(CheckoutPresenter checkoutPresenter) {
        this.owner = checkoutPresenter;
    }
}
