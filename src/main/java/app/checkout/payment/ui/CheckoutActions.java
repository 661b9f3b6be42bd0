/*
 * Callbacks that the CheckoutPresenter's listeners call on the checkout screen. They cover cart
 * edits, promo and voucher popups, wallet and payment toggles, and screen states such as progress,
 * error, retry, empty and no network.
 */
package app.checkout.payment.ui;

import com.library.zomato.ordering.data.OrderItem;
import com.library.zomato.ordering.data.PromoCodeDetails;
import payments.zomato.paymentkit.promos.VoucherPopUp;
import ui.base.adapter.PromoState;

public interface CheckoutActions {
    void clearCart();

    void dismissSheet();

    PromoState getPromoState();

    /**
     * Called by ApplyWalletClickListener on each click.
     */
    void hideCheckout();

    void hideProgress();

    void onBackPressed();

    void onItemQuantityChanged(OrderItem orderItem, int quantity);

    void onItemRemoved(OrderItem orderItem);

    void onPromoApplied();

    void openOffers();

    /**
     * Called by FooterClickListener, which first checks that the actions reference is non-null.
     */
    void refreshCart();

    void resetState();

    void setPaymentEnabled(boolean enabled);

    /**
     * Receives the toggle state from CheckedChangeListener.
     */
    void setWalletEnabled(boolean enabled);

    void showApplyPromoPopup(PromoCodeDetails.ApplyPopupObject applyPopupObject);

    void showCheckout();

    void showEmptyState();

    void showError(String title, String message);

    void showMessage(String message);

    /**
     * Called by ClearPaymentClickListener on each click.
     */
    void showNoNetwork();

    void showProgress();

    void showRetry();

    void showVoucherPopUp(VoucherPopUp voucherPopUp);

    void updateItemState(boolean state, int position);
}
