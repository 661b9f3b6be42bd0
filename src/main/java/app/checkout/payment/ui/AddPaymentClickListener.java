/*
 * Click handler that, while its presenter is enabled, puts the restaurant id from
 * MenuSingleton.instance and the presenter's subtotal into a new Bundle and asks the presenter's
 * view to open the payment methods screen.
 */
package app.checkout.payment.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.library.zomato.ordering.nitro.menu.MenuSingleton;
import payments.zomato.paymentkit.promos.ZVoucher;
import app.checkout.base.PaymentMethodModel;

public final class AddPaymentClickListener implements View.OnClickListener {

    public final BasePaymentPresenter owner;

    @Override
    public final void onClick(View view) {
        // Clicks made while the presenter's enabled flag is false do nothing.
        if (owner.enabled) {
            Bundle bundle = new Bundle();
            bundle.putInt("res_id", MenuSingleton.instance.restaurantId);
            // This is the subtotal string from getSubTotal(), not the numeric amount.
            bundle.putString("sub_total", owner.getSubTotal());
            PaymentMethodModel paymentMethodModel = MenuSingleton.instance;
            if (paymentMethodModel != null) {
                ZVoucher voucher = paymentMethodModel.fabList;
                if (voucher != null) {
                    TextUtils.isEmpty(voucher.getCode());
                }
            }
            owner.view.openPaymentMethodsScreen(bundle);
        }
    }

    public AddPaymentClickListener(BasePaymentPresenter owner) {
        this.owner = owner;
    }
}
