package app.ordering.sdk.features.order.summary;

import android.os.Bundle;

import app.ui.dialog.ZCustomDialog;
import com.library.zomato.ordering.data.OrderItem;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.trackorder.repository.data.MaskedNumberApiResponse;

import java.util.ArrayList;

/** An order's summary page, as its presenter drives it. */
public interface OrderSummaryView {
    void renderOrderSummary(ZTab orderTabData);

    void showLoading();

    /** The load ended; shouldShowSuccess false: it failed and the overlay shows its error (tap to retry). */
    void hideLoading(boolean shouldShowSuccess);

    void onNetworkError();

    void showNetworkError();

    void onMaskedNumberFetched(MaskedNumberApiResponse maskedNumberApiResponse);

    void showActionButton(boolean enable, String primaryText, String subText);

    void setButtonLoading(boolean isLoading);

    void openMenuPage(Bundle bundle);

    void launchOrderSdk(Bundle bundle, int intentFlag);

    void showItemsDialog(ArrayList<OrderItem> orderItemArrayList, String title);

    void showTaxesDialog(ArrayList<OrderItem> orderItemArrayList);

    void showMessage(String message);

    void showConfirmDialog(String message, String subMessage, String actionName, ZCustomDialog.CustomDialogActionListener listener);

    void savePhoneVerification(String phone, boolean isPhoneVerified, int countryCode);

    /** A bill line's popup items (the taxes and charges). */
    default void openPopUpItems(ArrayList<OrderItem> items) {
        showTaxesDialog(items);
    }

    default void openCancellationPopUpItems(ArrayList<OrderItem> items, String title) {
        showItemsDialog(items, title);
    }
}
