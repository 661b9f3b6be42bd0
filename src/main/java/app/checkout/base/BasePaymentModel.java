package app.checkout.base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;

import payments.zomato.paymentkit.banks.ZBank;
import payments.zomato.paymentkit.cards.ZCard;
import payments.zomato.paymentkit.paymentmethods.model.data.Subtype;
import payments.zomato.paymentkit.paymentmethods.model.data.ZUpi;
import payments.zomato.paymentkit.upicollect.dto.model.ZUPICollect;
import payments.zomato.paymentkit.wallets.ZWallet;

/**
 * The checkout's payment section without its screen: the chosen method (in the model), its name,
 * balance and availability, and what goes to the page (the order's parameters, a changed method, a
 * payment's end). Subclasses pick the button texts and what a tap on the method does.
 */
public abstract class BasePaymentModel {

    public final PaymentMethodModel paymentMethodModel;
    public final PaymentDataProvider dataProvider;

    public BasePaymentModel(PaymentMethodModel paymentMethodModel, PaymentDataProvider dataProvider) {
        this.paymentMethodModel = paymentMethodModel;
        this.dataProvider = dataProvider;
    }

    public abstract boolean isPaymentRequired();

    public abstract boolean isActive();

    public abstract void refreshPaymentButtons();

    public abstract String getPaymentSource();

    public abstract String getPrimaryButtonText();

    public abstract String getSecondaryButtonText();

    public abstract void onPaymentMethodClicked();

    public boolean hasPaymentMethod() {
        return paymentMethodModel.paymentMethodType != null && paymentMethodModel.getSelectedMethod() != null;
    }

    public boolean isCardSelected() {
        return "card".equals(paymentMethodModel.paymentMethodType);
    }

    public String getSubTotal() {
        return dataProvider.getSubTotal();
    }

    public double getSubTotalAmount() {
        return dataProvider.getSubTotalAmount();
    }

    /** The chosen method's name as the page shows it. */
    public String getPaymentMethodName() {
        Object method = paymentMethodModel.getSelectedMethod();
        if (method instanceof ZCard) return ((ZCard) method).getCardName();
        if (method instanceof ZBank) return ((ZBank) method).getName();
        if (method instanceof ZWallet) return ((ZWallet) method).getDisplayText();
        if (method instanceof ZUpi) return ((ZUpi) method).getDisplayName();
        if (method instanceof ZUPICollect) return ((ZUPICollect) method).getName();
        if (method instanceof Subtype) return ((Subtype) method).getDisplayText();
        return null;
    }

    /** A wallet's balance; other methods have none. */
    public double getPaymentMethodBalance() {
        Object method = paymentMethodModel.getSelectedMethod();
        return method instanceof ZWallet ? ((ZWallet) method).getBalance() : 0.0;
    }

    /** The chosen method's status as the backend sent it (1: it can pay this order; none: not said). */
    public Integer getPaymentMethodStatus() {
        Object method = paymentMethodModel.getSelectedMethod();
        if (method instanceof ZCard) return ((ZCard) method).getStatus();
        if (method instanceof ZBank) return ((ZBank) method).getStatus();
        if (method instanceof ZWallet) return ((ZWallet) method).getStatus();
        if (method instanceof ZUpi) return ((ZUpi) method).getStatus();
        if (method instanceof ZUPICollect) return ((ZUPICollect) method).getStatus();
        if (method instanceof Subtype) return ((Subtype) method).getStatus();
        return null;
    }

    /** The chosen method's description (why it can't pay, when its status says so). */
    public String getPaymentMethodDescription() {
        Object method = paymentMethodModel.getSelectedMethod();
        if (method instanceof ZCard) return ((ZCard) method).getDescription();
        if (method instanceof ZBank) return ((ZBank) method).getDescription();
        if (method instanceof ZWallet) return ((ZWallet) method).getDescription();
        if (method instanceof ZUpi) return ((ZUpi) method).getDescription();
        if (method instanceof ZUPICollect) return ((ZUPICollect) method).getDescription();
        if (method instanceof Subtype) return ((Subtype) method).getDescription();
        return null;
    }

    public void notifyPaymentChanged() {
        dataProvider.onPaymentMethodChanged(paymentMethodModel);
    }

    /** Places the order with the section's parameters and the chosen method. */
    public void proceedWithParams(HashMap<String, String> params) {
        if (paymentMethodModel.paymentMethodType != null) {
            params.put("payment_method_type", paymentMethodModel.paymentMethodType);
        }
        dataProvider.placeOrder(params);
    }

    /** Marks the order as paid after a wallet recharge. */
    public void addRechargeParams(HashMap<String, String> params) {
        params.put("wallet_recharged", "1");
    }

    public String formatAmount(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    public void onPaymentSuccess(String trackId, String message) {
        dataProvider.onPaymentSuccess(trackId, message);
    }

    public void onPaymentFailure(String message) {
        dataProvider.onPaymentFailure(message);
    }

    /** A card page's result: the card it saved (under "saved_card") becomes the chosen method. */
    public void handleCardResult(Intent data) {
        Bundle extras = data != null ? data.getExtras() : null;
        if (extras == null || !extras.containsKey("saved_card")) return;
        paymentMethodModel.paymentMethodType = "card";
        paymentMethodModel.selectedCard = (ZCard) extras.getSerializable("saved_card");
        paymentMethodModel.savedMethodSelected = true;
        notifyPaymentChanged();
    }

    public void handleTrackedResult(Intent data, String trackingSource) {
        Log.d("BasePaymentModel", "card result from " + trackingSource);
        handleCardResult(data);
    }
}
