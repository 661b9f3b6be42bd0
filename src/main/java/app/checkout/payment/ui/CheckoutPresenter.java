package app.checkout.payment.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.library.zomato.ordering.R;

import app.checkout.base.PaymentDataProvider;
import app.checkout.base.PaymentMethodModel;
import lib.common.utils.helpers.ResourceUtils;

/**
 * The checkout page's payment section: the presenter over the page's payment view and its actions.
 * It hands the page the listeners of the section's controls (change or add a method, apply the
 * wallet, clear, pay later, the footer) and places the order with the chosen method, unless the
 * method can't pay this order.
 */
public class CheckoutPresenter<T extends PaymentDataProvider & PaymentView> extends BasePaymentPresenter<T, PaymentMethodModel> {
    public static final String TAG = "CheckoutPresenter";

    public CheckoutActions actions;
    /** Whether the wallet pays a part of the order (its switch). */
    public boolean checked;
    private final String source;

    public final CompoundButton.OnCheckedChangeListener walletSwitchListener = new CheckedChangeListener(this);
    public final View.OnClickListener applyWalletListener = new ApplyWalletClickListener(this);
    public final View.OnClickListener clearPaymentListener = new ClearPaymentClickListener(this);
    public final View.OnClickListener payLaterListener = new PayLaterClickListener(this);
    public final View.OnClickListener footerListener = new FooterClickListener(this);
    public final RatingCallback ratingCallback = new RatingCallback(this);
    public final ViewHolderCallback viewHolderCallback = new ViewHolderCallback(this);

    public CheckoutPresenter(PaymentMethodModel model, T view, CheckoutActions actions, String source) {
        super(model, view);
        this.actions = actions;
        this.source = source;
    }

    @Override
    public Bundle getBaseBundle() {
        return null;
    }

    @Override
    public String getSourceName() {
        return source;
    }

    @Override
    public String getTrackingSource() {
        return source;
    }

    @Override
    public String getPrimaryButtonText() {
        return ResourceUtils.getString(R.string.order_place_order);
    }

    @Override
    public String getSecondaryButtonText() {
        return getPaymentMethodName();
    }

    /** Places the order with the chosen method; a method whose status is not 1 can't, and says why. */
    @Override
    public void onPaymentMethodClicked() {
        Integer status = getPaymentMethodStatus();
        if (status != null && status != 1) {
            String reason = getPaymentMethodDescription();
            view.showMessage(TextUtils.isEmpty(reason) ? ResourceUtils.getString(R.string.payment_method_not_applicable) : reason);
            return;
        }
        proceedWithParams(model.itemPairLiveData);
    }
}
