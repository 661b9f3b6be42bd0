/*
 * Shared presenter logic for payment screens: it builds the Bundles that open the wallet,
 * payment-method and phone-verification screens, turns activity results into model updates and
 * view calls, and picks which button labels and click listener the view shows. Subclasses supply
 * the base Bundle, the source name and the tracking source. The view type must be both a
 * PaymentDataProvider and a PaymentView. The enabled flag is set true at construction and gates
 * most view calls. The listener classes in this package check it again before acting.
 * onPaymentResult ends by calling refreshPaymentButtons on every path except one early return, so
 * the buttons follow the latest result.
 */
package app.checkout.payment.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.nitro.menu.MenuSingleton;
import payments.zomato.paymentkit.banks.ZBank;
import payments.zomato.paymentkit.cards.ZCard;
import payments.zomato.paymentkit.paymentmethods.model.data.PaymentMethodType;
import payments.zomato.paymentkit.paymentmethods.model.data.Subtype;
import payments.zomato.paymentkit.paymentmethods.model.data.ZUpi;
import payments.zomato.paymentkit.paymentmethodsv2.PaymentOptionsActivity;
import payments.zomato.paymentkit.upicollect.dto.model.ZUPICollect;
import payments.zomato.paymentkit.wallets.ZWallet;

import java.util.HashMap;
import java.util.Objects;

import app.checkout.base.BasePaymentModel;
import app.checkout.base.PaymentDataProvider;
import app.checkout.base.PaymentMethodModel;
import app.common.bundle.ZBundleHelper;
import lib.common.utils.helpers.ResourceUtils;

public abstract class BasePaymentPresenter<T extends PaymentDataProvider & PaymentView, S extends PaymentMethodModel> extends BasePaymentModel {

    /**
     * Each refreshPaymentButtons call replaces this with the listener that matches the buttons set
     * in that call.
     */
    public View.OnClickListener buttonClickListener;
    /**
     * Checked before screen launches and most view callbacks; it starts true and isActive()
     * reports it.
     */
    public boolean enabled;
    /**
     * Set true by a gateway failure (request 910, result 997) and cleared by the 998 cancel and by
     * the request 106 cancel.
     */
    public boolean gatewayFailed;
    public T view;
    public S model;

    public BasePaymentPresenter(S model, T view) {
        super(model, view);
        this.view = view;
        this.model = model;
        enabled = true;
    }

    /**
     * Base presenters never require payment. refreshPaymentButtons reads this, so an override
     * changes which buttons appear.
     */
    @Override
    public boolean isPaymentRequired() {
        return false;
    }

    @Override
    public boolean isActive() {
        return enabled;
    }

    /**
     * May return null; the launchers then start from an empty Bundle.
     */
    public abstract Bundle getBaseBundle();

    /**
     * Written as the source extra into each Bundle built here, and also returned by
     * getPaymentSource().
     */
    public abstract String getSourceName();

    /**
     * Passed to handleTrackedResult for request code 7997.
     */
    public abstract String getTrackingSource();

    @Override
    public void refreshPaymentButtons() {
        if (!hasPaymentMethod()) {
            // just set the generic text
            view.setPaymentButtons(ResourceUtils.getString(R.string.order_next), ResourceUtils.getString(R.string.payment_add_payment));
            buttonClickListener = new AddPaymentClickListener(this);
        }

        // While isPaymentRequired() is false, as in this class, this reduces to
        // hasPaymentMethod(). An override that returns true also enters here when the subtotal is
        // not above zero. For example, a subtotal of 0.0 makes !(0.0 > 0.0) true, so a free order
        // gets the change or method buttons instead of the wallet one.
        if (hasPaymentMethod() || (!(getSubTotalAmount() > 0.0) && isPaymentRequired())) {
            // A menuTabId of 0 shows a fixed change-payment label. Any other value hands over to
            // the subclass button texts and onPaymentMethodClicked.
            if (paymentMethodModel.menuTabId == 0) {
                view.setPaymentButtons(ResourceUtils.getString(R.string.order_next), ResourceUtils.getString(R.string.change_payment_method));
                buttonClickListener = new ChangePaymentClickListener(this);
            } else {
                String primaryText = getPrimaryButtonText();
                String secondaryText = getSecondaryButtonText();
                buttonClickListener = new PaymentMethodClickListener(this);
                view.setPaymentButtons(primaryText, secondaryText);
            }
        } else {
            // No usable payment method: a single add-payment label with an empty secondary text,
            // and a click that opens the wallet screen.
            view.setPaymentButtons(ResourceUtils.getString(R.string.payment_add_payment), "");
            buttonClickListener = new WalletClickListener(this);
        }
    }

    public void onPaymentResult(int requestCode, int resultCode, Intent data) {
        // Never reassigned, so every later use in this method passes or stores false.
        boolean cvvRequired = false;
        // Payment-picker result. It needs RESULT_OK and non-null extras; otherwise no other branch
        // matches 1709 and only the button refresh at the end runs.
        if ((requestCode == 1709)
                && (resultCode == Activity.RESULT_OK) && (data != null) && (data.getExtras() != null)) {
            Bundle extras = data.getExtras();
            // Defaults for every kind. Only the kind matched below is replaced, and all six
            // objects go to updateSelection together.
            ZCard zCard = new ZCard();
            ZBank zBank = new ZBank(PaymentMethodType.BANK);
            ZWallet zWallet = new ZWallet();
            ZUpi zUpi = new ZUpi();
            ZBank zBankTransfer = new ZBank(PaymentMethodType.BANK_TRANSFER);
            ZUPICollect zupiCollect = new ZUPICollect();

            // Keys are tested in this order and only the first one present is read. A result
            // carrying both saved_card and upi_data is therefore treated as a card.
            if (extras.containsKey("saved_card")) {
                zCard = (ZCard) extras.getSerializable("saved_card");
                // Each fixed-kind branch stores cvvRequired false and saveEnabled true on the
                // model. The view is told only while enabled, but the model changes either way.
                model.cvvRequired = cvvRequired;
                model.saveEnabled = true;
                model.paymentMethodType = "card";

                if (enabled) {
                    view.setLoading(false);
                    // The flags passed to the view are read from paymentMethodModel, not from
                    // model.
                    view.onSavedCardSelected(zCard, paymentMethodModel.cvvRequired, paymentMethodModel.saveEnabled);
                }
            } else if (extras.containsKey("saved_bank")) {
                zBank = (ZBank) extras.getSerializable("saved_bank");
                model.paymentMethodType = "netbanking";
                model.cvvRequired = cvvRequired;
                model.saveEnabled = true;

                if (enabled) {
                    view.setLoading(false);
                    view.onSavedBankSelected(zBank, paymentMethodModel.cvvRequired, paymentMethodModel.saveEnabled);
                }
            } else if (extras.containsKey("bank_transfer")) {
                zBankTransfer = (ZBank) extras.getSerializable("bank_transfer");
                model.paymentMethodType = "bank_transfer";
                model.cvvRequired = cvvRequired;
                model.saveEnabled = true;

                if (enabled) {
                    view.setLoading(false);
                    view.onBankTransferSelected(zBankTransfer, paymentMethodModel.cvvRequired, paymentMethodModel.saveEnabled);
                }
            } else if (extras.containsKey("linked_wallet")) {
                ZWallet linkedWallet = (ZWallet) extras.getSerializable("linked_wallet");
                zWallet = linkedWallet;
                model.paymentMethodType = "wallet";
                model.cvvRequired = cvvRequired;
                model.saveEnabled = true;

                if (enabled) {
                    view.setLoading(false);
                    view.onWalletSelected(zWallet, paymentMethodModel.cvvRequired, paymentMethodModel.saveEnabled);
                }
            } else if (extras.containsKey("upi_data")) {
                zUpi = (ZUpi) extras.getSerializable("upi_data");
                model.paymentMethodType = "upi";
                model.cvvRequired = cvvRequired;
                model.saveEnabled = true;

                if (enabled) {
                    view.setLoading(false);
                    view.onUpiSelected(zUpi, paymentMethodModel.cvvRequired, paymentMethodModel.saveEnabled);
                }
            } else if (extras.containsKey("generic_payment_method")) {
                Subtype payment_method = (Subtype) extras.getSerializable("generic_payment_method");

                // A generic method carries its own type string, which becomes the model's
                // paymentMethodType.
                model.paymentMethodType = payment_method.getType();
                model.setSubtype(payment_method);

                // CVV is required unless a saved method was already selected: the inverse of
                // savedMethodSelected.
                if (model.savedMethodSelected) {
                    model.cvvRequired = false;
                } else {
                    model.cvvRequired = true;
                }


                // Saving is offered only for these two type strings; every other generic type gets
                // saveEnabled false.
                if ("qpay".equals(payment_method.getType()) || "phonepe_checkout".equals(payment_method.getType())) {
                    model.saveEnabled = true;
                } else {
                    model.saveEnabled = false;
                }

                if (enabled) {
                    view.setLoading(false);
                    view.onGenericMethodSelected(payment_method, paymentMethodModel.cvvRequired, paymentMethodModel.saveEnabled);

                }
            }

            // Runs for every successful 1709 result, even when no known key matched; in that case
            // only defaults are passed.
            model.updateSelection(zBank, zCard, zWallet, zUpi, zBankTransfer, zupiCollect);
            notifyPaymentChanged();
        } else if ((requestCode == 132)
                && (resultCode == Activity.RESULT_OK)) {
            // Proceeds with the model's stored parameter map as it is.
            proceedWithParams(model.itemPairLiveData);
        } else if ((requestCode == 133)
                && (resultCode == Activity.RESULT_OK)) {
            // This is the same map object as model.itemPairLiveData, so the puts below also change
            // the model's map.
            HashMap<String, String> hashMap = model.itemPairLiveData;

            // Recharge parameters are added first. If that call set either amount key, the amounts
            // taken from the result below overwrite it.
            addRechargeParams(hashMap);

            if ((data != null) && (data.getExtras() != null)) {
                Bundle extras = data.getExtras();
                if (extras.containsKey("recharge_amount")) {
                    double rechargeAmount = extras.getDouble("recharge_amount");
                    // Amounts are stored as strings through formatAmount. An absent extra leaves
                    // the map's existing entry untouched.
                    hashMap.put("recharge_amount", formatAmount(rechargeAmount));
                }

                if (extras.containsKey("additional_recharge_amount")) {
                    double additionalRechargeAmount = extras.getDouble("additional_recharge_amount");
                    hashMap.put("additional_recharge_amount", formatAmount(additionalRechargeAmount));
                }
            }

            proceedWithParams(hashMap);
        } else if ((requestCode == 910) && enabled) {
            // Result 999 shows the result screen and returns early. This is the only path that
            // skips refreshPaymentButtons.
            if (resultCode == 999) {
                view.showResult(null);
                return;
            } else {
                // Result 998 is a cancel: show the cancelled status and message, clear
                // gatewayFailed (cvvRequired is false here) and stop processing.
                if (resultCode == 998) {
                    String string = ResourceUtils.getString(R.string.payment_transaction_cancelled);
                    view.showTransactionStatus("", string, "", "",null);

                    if (gatewayFailed) {
                        gatewayFailed = cvvRequired;
                    }

                    view.showMessage(ResourceUtils.getString(R.string.payment_transaction_cancelled));
                    view.setProcessing(cvvRequired);
                } else if (resultCode == 997) {

                    String message = "";
                    String str = "";

                    // Marked failed even when data is null. The failure dialog below is shown only
                    // when extras exist.
                    gatewayFailed = true;
                    if (data != null) {
                        gatewayFailed = true;
                        Bundle extras = data.getExtras();
                        if (extras != null) {

                            // message is read only together with desc. Without desc it stays empty
                            // and falls back to the generic payment-failed text.
                            if (extras.containsKey("desc")) {
                                str = extras.getString("desc");
                                message = extras.getString("message");
                            }

                            if (TextUtils.isEmpty(message)) {
                                message = ResourceUtils.getString(R.string.order_payment_failed);
                            }

                            String str1 = str;
                            if (str1 == null) {
                                str1 = "";
                            }

                            String str2 = "";
                            // The retry label names the selected card, e.g. card name Debit with
                            // last four 1234 gives Debit(1234). Without a card, the generic retry
                            // text is used.
                            if (isCardSelected() && (paymentMethodModel.selectedCard != null)) {
                                str2 = paymentMethodModel.selectedCard.getCardName() + "(" + paymentMethodModel.selectedCard.getLastFourDigits() + ")";
                            }

                            if (enabled) {
                                view.showFailure(message, str1, (TextUtils.isEmpty(str2)) ? ResourceUtils.getString(R.string.retry_generic) : ResourceUtils.getFormattedString(R.string.order_retry_with_card, str2), ResourceUtils.getString(R.string.order_retry_different_payment_method));
                            }
                        }
                    }

                    // These run for every 997 result, with or without data.
                    view.setProcessing(cvvRequired);
                    view.showMessage("Gateway failure");
                }
            }
        } else if (requestCode == 8667) {
            handleCardResult(data);
        } else if (requestCode == 7997) {
            handleTrackedResult(data, getTrackingSource());
        } else if (requestCode == 7998) {
            handleCardResult(data);
        } else if (requestCode == 106) {
            if ((resultCode == Activity.RESULT_OK)) {
                if ((data != null) && (data.getExtras() != null)) {
                    Bundle extras = data.getExtras();
                    if (extras.getBoolean("payment_status")) {
                        String trackId = extras.getString("track_id");
                        onPaymentSuccess(trackId, "");
                    } else {
                        String message = extras.getString("message");
                        onPaymentFailure(message);
                    }
                } else {
                    onPaymentFailure("");
                }
            } else if ((resultCode == 0) && enabled) {
                String string = ResourceUtils.getString(R.string.payment_transaction_cancelled);
                view.showTransactionStatus("", string, "", "",null);

                if (gatewayFailed) {
                    gatewayFailed = false;
                }

                view.showMessage(ResourceUtils.getString(R.string.payment_transaction_cancelled));
                view.setProcessing(false);
            }
        } else if (requestCode == 105) {
            handleCardResult(data);
        }

        // Runs after every branch above except the 999 return, so the buttons reflect any model
        // change.
        refreshPaymentButtons();
    }

    /**
     * Opens nothing while disabled. The Bundle gets the source, the subtotal string when it is not
     * null, and always the numeric subtotal.
     */
    public void launchWalletScreen() {
        if (enabled) {
            Bundle bundle = getBaseBundle();

            if (bundle == null) {
                bundle = new Bundle();
            }

            bundle.putString("source", getSourceName());

            if (getSubTotal() != null) {
                bundle.putString("sub_total", getSubTotal());
            }

            bundle.putDouble("sub_total_amount", getSubTotalAmount());

            view.openWalletScreen(bundle);
        }
    }

    /**
     * Builds the same Bundle as launchWalletScreen, plus the current method's type, name and
     * balance. The balance is stored as text through String.valueOf.
     */
    public void openPaymentMethods() {
        if (enabled) {
            Bundle bundle = getBaseBundle();

            if (bundle == null) {
                bundle = new Bundle();
            }

            bundle.putString("source", getSourceName());

            if (getSubTotal() != null) {
                bundle.putString("sub_total", getSubTotal());
            }

            bundle.putDouble("sub_total_amount", getSubTotalAmount());
            int requestCode = PaymentOptionsActivity.REQUEST_CODE;
            bundle.putString("payment_method_type", model.paymentMethodType);
            bundle.putString("payment_method", getPaymentMethodName());
            bundle.putString("payment_method_balance", String.valueOf(getPaymentMethodBalance()));
            view.openPaymentMethodsScreen(bundle);
        }
    }

    /**
     * Unlike the other launchers, this opens its screen even while disabled, just with an empty
     * Bundle.
     */
    public void openPhoneVerification() {
        Bundle bundle = null;
        if (enabled) {
            bundle = ZBundleHelper.create("PhoneVerificationFragment", true);
            bundle.putInt("res_id", MenuSingleton.instance.restaurantId);
            bundle.putBoolean("display_phone_no", true);
            bundle.putString("source", getSourceName());

            // The country code is parsed only when non-empty; a non-numeric code makes
            // Integer.parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(MenuSingleton.instance.countryCode)) {
                bundle.putInt("country_isd_code", Integer.parseInt(MenuSingleton.instance.countryCode));
            }

            bundle.putBoolean("is_phone_verified", MenuSingleton.instance.phoneVerificationRequired);
            bundle.putString("phone", MenuSingleton.instance.deliveryPhoneNumber);
            bundle.putString("delivery_alias", MenuSingleton.instance.deliveryAlias);
            bundle.putInt("country_id", MenuSingleton.instance.countryId);
            Objects.requireNonNull(model);
            // The IVR flag is always sent as false.
            bundle.putBoolean("ivr_verification_flag", false);
        } else {
            bundle = new Bundle();
        }

        view.openPhoneVerificationScreen(bundle);
    }

    @Override
    public String getPaymentSource() {
        return getSourceName();
    }
}
