package app.checkout.payment.ui;

import android.os.Bundle;

import payments.zomato.paymentkit.banks.ZBank;
import payments.zomato.paymentkit.cards.ZCard;
import payments.zomato.paymentkit.paymentmethods.model.data.Subtype;
import payments.zomato.paymentkit.paymentmethods.model.data.ZUpi;
import payments.zomato.paymentkit.wallets.ZWallet;

/**
 * The checkout page's payment section as its presenter drives it: the buttons' texts, the chosen
 * method, a payment's progress and end, and the pages it opens.
 */
public interface PaymentView {
    void setPaymentButtons(String primaryText, String secondaryText);

    void setLoading(boolean loading);

    void showLoader(boolean show);

    void setProcessing(boolean processing);

    void onSavedCardSelected(ZCard card, boolean cvvRequired, boolean saveEnabled);

    void onSavedBankSelected(ZBank bank, boolean cvvRequired, boolean saveEnabled);

    void onBankTransferSelected(ZBank bank, boolean cvvRequired, boolean saveEnabled);

    void onWalletSelected(ZWallet wallet, boolean cvvRequired, boolean saveEnabled);

    void onUpiSelected(ZUpi upi, boolean cvvRequired, boolean saveEnabled);

    void onGenericMethodSelected(Subtype subtype, boolean cvvRequired, boolean saveEnabled);

    void showResult(String result);

    void showTransactionStatus(String title, String message, String subtitle, String actionText, Runnable action);

    void showFailure(String title, String message, String retryText, String changeMethodText);

    void showMessage(String message);

    void openWalletScreen(Bundle bundle);

    void openPaymentMethodsScreen(Bundle bundle);

    void openPhoneVerificationScreen(Bundle bundle);
}
