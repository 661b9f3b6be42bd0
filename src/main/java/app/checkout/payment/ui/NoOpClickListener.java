/*
 * Shared click handler whose onClick changes no state and calls nothing.
 */
package app.checkout.payment.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    /**
     * A single instance serves every caller because the listener keeps no state.
     */
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String tag = CheckoutPresenter.TAG;
    }
}
