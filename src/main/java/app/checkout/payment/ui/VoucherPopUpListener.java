/*
 * Single-method callback that receives a VoucherPopUp to handle.
 */
package app.checkout.payment.ui;

import payments.zomato.paymentkit.promos.VoucherPopUp;

public interface VoucherPopUpListener {
    void onVoucherPopUp(VoucherPopUp voucherPopUp);
}
