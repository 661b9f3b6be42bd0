package app.checkout.payment.ui;

import com.zomato.library.payments.promos.VoucherPopUp;

/**
 * Receives a voucher pop-up that is ready to be shown.
 */
public interface VoucherPopUpListener {
    void onVoucherPopUp(VoucherPopUp voucherPopUp);
}
