package app.checkout.base;

import java.util.HashMap;

import payments.zomato.paymentkit.banks.ZBank;
import payments.zomato.paymentkit.cards.ZCard;
import payments.zomato.paymentkit.paymentmethods.model.data.Subtype;
import payments.zomato.paymentkit.paymentmethods.model.data.ZUpi;
import payments.zomato.paymentkit.promos.ZVoucher;
import payments.zomato.paymentkit.upicollect.dto.model.ZUPICollect;
import payments.zomato.paymentkit.wallets.ZWallet;

/**
 * The checkout's payment state: the chosen method's type and object, whether it asks for a CVV and
 * may be saved, the order's parameters and the voucher shown on the page.
 */
public class PaymentMethodModel {
    public String paymentMethodType;
    public boolean cvvRequired;
    public boolean saveEnabled;
    public boolean savedMethodSelected;
    /** 0 on the payment tab, where the method can be changed. */
    public int menuTabId;
    public ZCard selectedCard;
    public ZBank selectedBank;
    public ZWallet selectedWallet;
    public ZUpi selectedUpi;
    public ZBank selectedBankTransfer;
    public ZUPICollect selectedUpiCollect;
    public Subtype subtype;
    public ZVoucher fabList;
    public HashMap<String, String> itemPairLiveData = new HashMap<>();

    public void setSubtype(Subtype subtype) {
        this.subtype = subtype;
    }

    public void updateSelection(ZBank bank, ZCard card, ZWallet wallet, ZUpi upi, ZBank bankTransfer, ZUPICollect upiCollect) {
        selectedBank = bank;
        selectedCard = card;
        selectedWallet = wallet;
        selectedUpi = upi;
        selectedBankTransfer = bankTransfer;
        selectedUpiCollect = upiCollect;
        savedMethodSelected = paymentMethodType != null;
    }

    /** The chosen method's object: the one of its type. */
    public Object getSelectedMethod() {
        if (paymentMethodType == null) return null;
        switch (paymentMethodType) {
            case "card": return selectedCard;
            case "netbanking": return selectedBank;
            case "bank_transfer": return selectedBankTransfer;
            case "wallet": return selectedWallet;
            case "upi": return selectedUpi;
            case "upi_collect": return selectedUpiCollect;
            default: return subtype;
        }
    }
}
