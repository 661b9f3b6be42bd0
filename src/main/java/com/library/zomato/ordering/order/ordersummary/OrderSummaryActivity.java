/*
 * Shows the summary of one past order. onCreate reads the order's tab id, restaurant id and other
 * extras from the launching intent, builds the presenter and asks it to fetch the order. The
 * presenter then reports back through the view methods here: loading, errors, rendering, dialogs
 * and button state. renderOrderSummary turns the fetched ZTab into an ordered list of typed rows
 * and hands the list to the RecyclerView's adapter in one setData call. A call to the restaurant
 * goes through handleCallRequest, which either opens a phone dialog at once or asks the presenter
 * for a masked number and continues in onMaskedNumberFetched.
 */
package com.library.zomato.ordering.order.ordersummary;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.common.OrderSDK;
import com.library.zomato.ordering.crystal.data.CrystalRefundData;
import com.library.zomato.ordering.crystal.repository.CrystalRefundModel;
import com.library.zomato.ordering.crystalrevolution.data.interactions.MaskCallType;
import com.library.zomato.ordering.data.OrderItem;
import com.library.zomato.ordering.data.RefundData;
import com.library.zomato.ordering.data.RefundDetails;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.loginless.UserLoggedInCallbacks;
import com.library.zomato.ordering.nitro.cart.recyclerview.viewHolderData.BillItemData;
import com.library.zomato.ordering.nitro.cart.recyclerview.viewHolderData.LoyaltyLedgerData;
import com.library.zomato.ordering.nitro.cart.recyclerview.viewHolderData.MenuItemRvData;
import com.library.zomato.ordering.order.ordersummary.data.KeyValueStringPairData;
import com.library.zomato.ordering.order.ordersummary.data.OrderSummaryCallData;
import com.library.zomato.ordering.order.ordersummary.data.OrderSummaryOrderDetailsData;
import com.library.zomato.ordering.order.ordersummary.data.YourOrderData;
import com.library.zomato.ordering.trackorder.repository.data.MaskedNumberApiResponse;
import com.zomato.library.payments.paymentdetails.BillInfo;
import com.zomato.ui.android.buttons.ZUKButton;
import com.zomato.ui.android.nitro.header.mvvm.data.HeaderRvData;
import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData;
import com.zomato.zdatakit.restaurantModals.RestaurantCompact;

import lib.common.utils.network.status.NetworkUtils;
import lib.common.utils.helpers.Prefs;
import lib.common.utils.helpers.ResourceUtils;
import app.common.permission.core.rationale.PermissionRationale;
import app.common.ui.kit.base.BaseActivity;
import app.common.ui.kit.dialogs.PermissionHelper;
import app.ui.dialog.ZCustomDialog;
import app.common.ui.kit.overlay.OverlayViewHolder;
import app.common.ui.kit.phone.call.PhoneDialog;
import app.ordering.sdk.features.analytics.tracking.OrderEventTracker;
import app.ordering.sdk.features.items.ItemsDialog;
import app.ordering.sdk.features.menu.navigation.MenuNavigator;
import app.ordering.sdk.features.order.OrderItemUtils;
import app.ordering.sdk.features.order.summary.BackClickListener;
import app.ordering.sdk.features.order.summary.ButtonClickListener;
import app.ordering.sdk.features.order.summary.MenuClickListener;
import app.order.summary.adapter.OrderSummaryAdapter;
import app.ordering.sdk.features.order.summary.OrderSummaryPresenter;
import app.ordering.sdk.features.order.summary.OrderSummaryView;
import app.ordering.sdk.features.order.summary.RefreshClickListener;
import app.ordering.sdk.features.taxes.TaxesDialog;
import app.shared.util.outline.CommonHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's view contract. The listeners built in onCreate receive this instance,
 * and the presenter is constructed with it as its view.
 */
public class OrderSummaryActivity extends BaseActivity implements OrderSummaryView {
    /**
     * Index passed to setupToolbar in onCreate; zero is the only value used here.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Created in onCreate before the first fetch; every request on this page, including the
     * masked-number retry, goes through it.
     */
    public OrderSummaryPresenter orderSummaryPresenter;
    /**
     * Holds the progress and error overlay. renderOrderSummary hides it once rows exist.
     */
    public OverlayViewHolder overlayViewHolder;
    public RecyclerView recyclerView;
    /**
     * Read from the "resId" extra. It is sent with the page-shown analytics event and given to
     * parseIntOrDefault whenever a PhoneDialog is built here.
     */
    public String resId;
    public ZUKButton primaryButton;
    /**
     * Read from the "tabId" extra; it is the key for both fetchOrderSummary and fetchMaskedNumber.
     */
    public String tabId;
    public String orderStatus;
    public String eventName;
    public String eta;
    public String deeplink;
    public PhoneDialog phoneDialog;
    /**
     * Together with maskCallEnabled, these are the inputs that onRequestPermissionsResult replays
     * into handleCallRequest once request code 6 is granted.
     */
    public String phoneNumber;
    public boolean maskCallEnabled = false;
    public boolean isSourceCrystal = false;
    /**
     * Makes the OrderSummaryPageShown event fire at most once per activity instance, however many
     * times renderOrderSummary runs.
     */
    public boolean isPageShownTracked = false;

    /** The adapter's listener: the page, whose presenter the bill lines' popups read. */
    public static class AdapterListener implements OrderSummaryAdapter.OrderSummaryListener {
        public final OrderSummaryActivity activity;

        public AdapterListener(OrderSummaryActivity activity) {
            this.activity = activity;
        }
    }

    public OrderSummaryPresenter getPresenter() {
        return orderSummaryPresenter;
    }

    /**
     * Packs every argument into extras under the keys that onCreate reads back, so a key must
     * match on both sides. isCrystal must not be null, because putBoolean unboxes it.
     */
    public static void launch(Activity activity, String tabId,
                              String resId, String orderStatus, String eta, String deeplink, String eventName, Boolean isCrystal) {
        Intent intent = new Intent(activity, OrderSummaryActivity.class);

        Bundle bundle = CommonHelpers.bundleOf("tabId", tabId, "resId", resId);
        bundle.putString("orderStatus", orderStatus);
        bundle.putString("eta", eta);
        bundle.putString("deeplink", deeplink);
        bundle.putString("event_name", eventName);
        bundle.putBoolean("is_source_crystal", isCrystal);

        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Zero for both animation resources turns off the enter and exit transitions for this
        // launch.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void openMenuPage(Bundle bundle) {
        // Tags the menu page with its source before navigating. finish then removes the summary
        // from the back stack, so back does not return here.
        bundle.putString("MenuPageSource", "Order_Summary");
        MenuNavigator.openMenu(this, bundle);
        finish();
    }

    @Override
    public void showItemsDialog(ArrayList<OrderItem> orderItemArrayList, String title) {
        // Configures the ItemsDialog through its ZCustomDialog.Builder base so that the shared
        // actionListener field can be set. Both buttons only close the dialog, and
        // setCancelable(false) makes them the only way out.
        ItemsDialog.Builder builder = new ItemsDialog.Builder(this);
        builder.orderItems = orderItemArrayList;
        builder.header = title;
        builder.setPositiveText(R.string.ordersdk_close);
        ZCustomDialog.CustomDialogActionListener listener11 = new ZCustomDialog.CustomDialogActionListener() {
            @Override
            public void onNegativeClick(ZCustomDialog dialog) {
                dialog.cancel();
            }

            @Override
            public void onPositiveClick(ZCustomDialog dialog) {
                dialog.dismiss();
            }
        };
        ZCustomDialog.Builder dialogBuilder = (ZCustomDialog.Builder) builder;
        dialogBuilder.actionListener = listener11;
        dialogBuilder.show().setCancelable(false);
    }

    public final void showPhoneDialog() {
        // Shows whichever PhoneDialog was assigned last by handleCallRequest or
        // onMaskedNumberFetched; one of them must have run first.
        phoneDialog.show(null);
    }

    @Override
    public void onNetworkError() {
        // Marks the adapter's load as failed, then picks the toast text by connectivity: the
        // try-again text when a network is present, the no-internet text otherwise.
        getOrderAdapter().onLoadFailed();
        String message = NetworkUtils.isNetworkAvailable(this) ? ResourceUtils.getString(R.string.error_try_again) : ResourceUtils.getString(R.string.emptycases_no_internet);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * With masking on, nothing is shown yet: the presenter's request answers in
     * onMaskedNumberFetched, and that method builds the dialog. With masking off, the given number
     * and country id go straight into a new PhoneDialog.
     */
    public final void handleCallRequest(String phoneNumber, int phoneCountryId, boolean maskCallEnabled) {
        if (maskCallEnabled) {
            //base api for getting masked number
            orderSummaryPresenter.fetchMaskedNumber(tabId, phoneNumber, MaskCallType.RESTAURANT.name());
        } else {
            phoneDialog = new PhoneDialog(this, phoneNumber, phoneCountryId);
            showPhoneDialog();
        }
    }

    public final OrderSummaryAdapter getOrderAdapter() {
        // Casts the adapter that onCreate attached, so it is valid only after onCreate has set the
        // OrderSummaryAdapter.
        return (OrderSummaryAdapter) recyclerView.getAdapter();
    }

    @Override
    public void showTaxesDialog(ArrayList<OrderItem> orderItemArrayList) {
        // Same pattern as showItemsDialog: a non-cancelable list dialog whose buttons only close
        // it, here with the taxes-and-charges header.
        TaxesDialog.Builder builder = new TaxesDialog.Builder(this);
        TaxesDialog.Builder builder1 = builder;
        ((TaxesDialog.Builder) builder1).orderItems = orderItemArrayList;
        builder1.header = getString(R.string.order_taxes_and_charges);
        ((TaxesDialog.Builder) builder1).setPositiveText(R.string.ordersdk_close);

        ZCustomDialog.CustomDialogActionListener listener = new ZCustomDialog.CustomDialogActionListener() {
            @Override
            public void onNegativeClick(ZCustomDialog dialog) {
                dialog.cancel();
            }

            @Override
            public void onPositiveClick(ZCustomDialog dialog) {
                dialog.dismiss();
            }
        };

        ZCustomDialog.Builder dialogBuilder = (ZCustomDialog.Builder) builder;
        dialogBuilder.actionListener = listener;
        dialogBuilder.show().setCancelable(false);

    }

    /**
     * Returns -1 for any string that Integer.parseInt rejects, including null, empty, non-numeric
     * and out-of-int-range values. For example, "42" gives 42, while "abc" and "99999999999" both
     * give -1.
     */
    public final int parseIntOrDefault(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public void launchOrderSdk(Bundle bundle, int intentFlag) {
        // Marks the launch as bottom-sheet mode coming from the crystal interaction source. It
        // then nests the menu intent built for intentFlag under the standard EXTRA_INTENT key
        // before handing everything to OrderSDK.start with the Order_Summary source.
        bundle.putBoolean("IS_BOTTOM_SHEET_MODE", true);
        bundle.putString("key_interaction_source", "key_interaction_source_crystal");
        Intent intent = MenuNavigator.getMenuIntent(this, intentFlag);
        bundle.putParcelable("android.intent.extra.INTENT", intent);
        OrderSDK.start(intentFlag, this, bundle, null, "Order_Summary");
    }

    @Override
    public void setButtonLoading(boolean isLoading) {
        primaryButton.setLoading(isLoading);
    }

    @Override
    public void showActionButton(boolean enable, String primaryText, String subText) {
        // The button is made visible on every call. A null or empty subText is skipped, so any sub
        // text set earlier stays on the button.
        primaryButton.setVisibility(View.VISIBLE);
        primaryButton.setEnabled(enable);
        primaryButton.setButtonPrimaryText(primaryText);
        if (!TextUtils.isEmpty(subText)) {
            primaryButton.setButtonSubText(subText);
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void savePhoneVerification(String phone, boolean isPhoneVerified, int countryCode) {
        // The phone is stored only when non-empty, so a blank value never overwrites a saved
        // number. The verified flag and the country id are always written.
        if (!TextUtils.isEmpty(phone)) {
            Prefs.putString("phone", phone);
        }
        Prefs.putBoolean("is_phone_verified", isPhoneVerified);
        Prefs.putInt("phone_country_id", countryCode);
    }

    @Override
    public void showConfirmDialog(String message, String subMessage, String actionName, ZCustomDialog.CustomDialogActionListener listener) {
        // Only a positive button text is set here; the caller's listener receives the clicks, and
        // the dialog cannot be cancelled by back or an outside touch.
        ZCustomDialog.Builder builder = new ZCustomDialog.Builder(this);
        builder.title = message;
        builder.message = subMessage;
        builder.positiveButtonText = actionName;
        builder.actionListener = listener;
        builder.show().setCancelable(false);
    }

    @Override
    public void renderOrderSummary(ZTab orderTabData) {
        // Rebuilds the whole list from scratch on each call. Rows are appended in display order,
        // and the final setData replaces the adapter's content in one go.
        overlayViewHolder.setOverlayShown(false);
        OrderSummaryAdapter orderSummaryAdapter = getOrderAdapter();
        // Item list prepared by OrderItemUtils. Each entry later becomes either a menu row or a
        // bill row, depending on its type string.
        ArrayList<OrderItem> allOrderItem = OrderItemUtils.prepareOrderItems(orderTabData.getOrder().getAllOrderItem());
        CustomRecyclerViewData orderItem;

        ArrayList<CustomRecyclerViewData> dataList = new ArrayList<>();

        //data for order summary title
        String summaryTitle = ResourceUtils.getString(R.string.order_summary_title);
        orderItem = new KeyValueStringPairData(summaryTitle, "");
        orderItem.setType(1);
        dataList.add(orderItem);

        //adds the first header Res details
        RestaurantCompact restaurant = orderTabData.getRestaurant();
        // The restaurant must be non-null; the call section further down reads it again.
        orderItem = new KeyValueStringPairData(restaurant.getName(), restaurant.getAddress());
        orderItem.setType(2);
        dataList.add(orderItem);

        // The summary line is added only when its text is non-empty.
        if (!TextUtils.isEmpty(orderTabData.getOrderSummaryString())) {
            String orderSummaryText = orderTabData.getOrderSummaryString();
            // The colour int is stored as its decimal string in the value slot. It is the normal
            // text colour unless the status is 7 or 8 or the payment status is 0, in which case
            // error red is used. For example, status 5 with payment status 1 gives the text
            // colour, and status 7 gives red.
            String color = String.valueOf(orderTabData.getStatus() != 7
                    && orderTabData.getStatus() != 8 && orderTabData.getPaymentStatus() != 0 ? ResourceUtils.getColor(R.color.z_text_color) : ResourceUtils.getColor(R.color.z_color_error_red));
            orderItem = new KeyValueStringPairData(orderSummaryText, color);
            orderItem.setType(13);
            dataList.add(orderItem);
        }

        CrystalRefundModel crystalRefundData = null;
        // The refund row has two possible sources: the tab's own refund string and sub string,
        // used only when both are non-empty, or else the refund model inside the crystal data when
        // that exists.
        String refundAmountToZomatoCredits = orderTabData.getPaymentRefundString();
        String refundSubtextToZomatoCredits = orderTabData.getPaymentRefundSubString();

        if (!TextUtils.isEmpty(refundAmountToZomatoCredits) && !TextUtils.isEmpty(refundSubtextToZomatoCredits)) {
            crystalRefundData = new CrystalRefundModel();
            crystalRefundData.setRefundToZcreditsString(refundAmountToZomatoCredits);
            crystalRefundData.setRefundToZcreditsSubString(refundSubtextToZomatoCredits);
        } else if (orderTabData.getCrystalData() != null) {
            crystalRefundData = orderTabData.getCrystalData().getCrystalRefundModel();
        }

        // The section header is added through the adapter before the refund row itself.
        if (crystalRefundData != null) {
            orderSummaryAdapter.addHeader(dataList, ResourceUtils.getString(R.string.ordersdk_refund_status_label_normal), true);
            orderItem = new CrystalRefundData(crystalRefundData);
            orderItem.setType(7);
            dataList.add(orderItem);
        }

        //add rating if present
        int rating = (int) orderTabData.getYourDeliveryRating();
        if (rating > 0) {
            orderSummaryAdapter.addHeader(dataList, ResourceUtils.getString(R.string.order_rating), true);
            orderItem = new KeyValueStringPairData(null, String.valueOf(rating));
            orderItem.setType(3);
            dataList.add(orderItem);
        }

        //add refund details if present
        if (orderTabData.getRefundDetails() != null) {
            RefundDetails refundDetails = orderTabData.getRefundDetails();
            String defaultTitle = ResourceUtils.getString(R.string.refund_details_title);
            // Falls back to the default title when either the title object or its text is null.
            String title = refundDetails.getTitle() != null && refundDetails.getTitle().getText() != null ? refundDetails.getTitle().getText() : defaultTitle;
            orderSummaryAdapter.addHeader(dataList, title, true);
            List<RefundData> refundDataList = refundDetails.getRefundData();
            // A null or empty refund list leaves the header on its own.
            if (refundDataList != null && !refundDataList.isEmpty()) {
                for (RefundData refundData : refundDataList) {
                    // Each RefundData is itself a list row; it is retyped to 16 and appended as it
                    // is.
                    orderItem = refundData;
                    orderItem.setType(16);
                    dataList.add(orderItem);
                }
            }
        }

        //your order card with fav action
        HeaderRvData yourOrderHeaderData = new HeaderRvData();
        yourOrderHeaderData.title = ResourceUtils.getString(R.string.order_your_order);
        // The "your order" card carries the tab's favourite state next to its header.
        orderItem = new YourOrderData(yourOrderHeaderData, orderTabData.isFavorite());
        orderItem.setType(4);
        dataList.add(orderItem);

        // Entries in the dish and plan group become menu rows that carry the tab's currency and
        // suffix flag; every other type becomes a bill line. For example, a "dish" entry yields a
        // type-11 MenuItemRvData, and a "grand_total" entry yields a type-12 BillItemData.
        for (OrderItem orderItem1 : allOrderItem) {
            // getType must not be null, because a switch on a null string throws
            // NullPointerException.
            switch (orderItem1.getType()) {
                case "treat_dish":
                case "gold_dish":
                case "bogo_dish":
                case "free_dish":
                case "dish":
                case "plan":
                    MenuItemRvData menuItem = new MenuItemRvData();
                    menuItem.setType(11);
                    menuItem.setCurrency(orderTabData.getCurrency());
                    menuItem.setCurrencySuffix(orderTabData.isCurrencySuffix());
                    menuItem.setOrderSummaryItem(true);
                    menuItem.setDataAndAttributes(orderItem1);

                    dataList.add(menuItem);
                    break;
                default:
                    BillInfo billInfo = new BillInfo();
                    billInfo.setItemName(orderItem1.getItem_name());
                    billInfo.setType(orderItem1.getType());
                    billInfo.setDisplayCost(orderItem1.getDisplay_cost());
                    billInfo.setCost(orderItem1.getTotal_cost());
                    billInfo.setDisplayCostColor(orderItem1.getDisplayCostColor());
                    billInfo.setItemNameColor(orderItem1.getItemNameColor());
                    billInfo.setBgColor(orderItem1.getBgColor());
                    billInfo.setBorderColor(orderItem1.getBorderColor());
                    billInfo.setPrefixImageData(orderItem1.getPriceLeftImage());
                    BillItemData billItemData = new BillItemData(billInfo, orderItem1.getDisplayDiscountedPrice());
                    billItemData.setType(12);
                    // For total_user, restaurant_total and grand_total, the bill line is framed by
                    // the adapter's shared separatorData on both sides. A grand_total entry
                    // therefore appends separator, bill line, separator, and the same separator
                    // object is reused each time.
                    boolean isShownSeparatorBefore = orderItem1.getType().equals("total_user") || orderItem1.getType().equals("restaurant_total") ||
                            orderItem1.getType().equals("grand_total");
                    if (isShownSeparatorBefore) {
                        dataList.add(orderSummaryAdapter.separatorData);
                        billItemData.setSeparatorShown(true);
                    }
                    dataList.add(billItemData);
                    boolean isShownSeparatorAfter = orderItem1.getType().equals("total_user") || orderItem1.getType().equals("restaurant_total") ||
                            orderItem1.getType().equals("grand_total");
                    if (isShownSeparatorAfter) {
                        dataList.add(orderSummaryAdapter.separatorData);
                        billItemData.setSeparatorShown(true);
                    }
                    break;
            }
        }

        String orderNumber = String.valueOf(orderTabData.getId());
        String time = orderTabData.getCreatedTimestampStr();
        String paymentData = orderTabData.getDeliveryText();
        String userPhone = orderTabData.getUserPhone();
        String address = orderTabData.getDeliveryAddressString();

        // One details card groups the order number, payment text, creation time, user phone and
        // delivery address as key-value pairs.
        OrderSummaryOrderDetailsData orderSummaryOrderDetails = new OrderSummaryOrderDetailsData();
        orderSummaryOrderDetails.setType(5);

        /*order number
        payment
        date and time
        phone
        delivery address*/

        orderSummaryOrderDetails.setOrderNumberKeyValue(new KeyValueStringPairData(ResourceUtils.getString(R.string.order_number), orderNumber));
        orderSummaryOrderDetails.setPaymentKeyValue(new KeyValueStringPairData(ResourceUtils.getString(R.string.payment), paymentData));
        orderSummaryOrderDetails.setTimeKeyValue(new KeyValueStringPairData(ResourceUtils.getString(R.string.date), time));
        orderSummaryOrderDetails.setPhoneKeyValue(new KeyValueStringPairData(ResourceUtils.getString(R.string.Phone_number), userPhone));
        orderSummaryOrderDetails.setDeliveryAddressKeyValue(new KeyValueStringPairData(ResourceUtils.getString(R.string.deliver_to), address));

        // The scheduling pair is set only when the scheduled order has both title data and
        // subtitle data.
        if (orderTabData.getScheduledOrder() != null) {
            if (orderTabData.getScheduledOrder().getTitleData() != null && orderTabData.getScheduledOrder().getSubtitleData() != null) {
                orderSummaryOrderDetails.setSchedulingKeyValue(
                        new KeyValueStringPairData(orderTabData.getScheduledOrder().getTitleData().getText(),
                                orderTabData.getScheduledOrder().getSubtitleData().getText()));
            }
        }

        dataList.add(orderSummaryOrderDetails);

        // add call the restaurant section
        if (!TextUtils.isEmpty(restaurant.getPhone())) {
            orderSummaryAdapter.setRestaurantId(restaurant.getId());
            // Only the part before the first ":" is shown. A phone value of "12345:678" displays
            // as 12345, while the full string is kept on the row.
            String phoneNumberText = ResourceUtils.getFormattedString(R.string.order_call_restaurant_on_number, restaurant.getName(), restaurant.getPhone().split(":")[0]);
            if (orderTabData.getCallMaskingEnabled()) {
                // With masking on, the number is formatted as an empty string and any "()" left in
                // the text is removed, so no real number appears on screen.
                phoneNumberText = ResourceUtils.getFormattedString(R.string.order_call_restaurant_on_number, restaurant.getName(), "").replace("()", "");
            }
            orderItem = new OrderSummaryCallData(phoneNumberText, restaurant.getPhone(), orderTabData.getCallMaskingEnabled());
            orderItem.setType(6);
            dataList.add(orderItem);
        }

        //redeem zcredits and loyalty points
        if (orderTabData.getzLoyaltyLedger() != null) {
            // The loyalty ledger row gets no explicit type here.
            LoyaltyLedgerData data = new LoyaltyLedgerData(orderTabData.getzLoyaltyLedger());
            dataList.add(data);
        }

        if (orderTabData.isShowReorderButton()) {
            // The reorder row is appended as a bare item of type 9 through the helper.
            CommonHelpers.addTypedItem(9, dataList);
        }

        orderSummaryAdapter.setData(dataList);

        // The refund argument is "1" when refund details exist and "0" otherwise; the flag is set
        // right after, so later renders skip the event.
        if (!isPageShownTracked) {
            OrderEventTracker.instance.trackEvent("OrderSummaryPageShown", orderTabData.id, resId,
                    orderTabData.getCurrentStatus(), orderTabData.getRefundDetails() == null ? "0" : "1", "", "", "",
                    "");
            isPageShownTracked = true;
        }
    }

    @Override
    public void onMaskedNumberFetched(MaskedNumberApiResponse maskedNumberApiResponse) {

        // A non-empty masked number opens the dialog with that number. Otherwise connectivity
        // decides: offline shows a retry dialog, and online falls back to the phoneNumber field.
        if (maskedNumberApiResponse != null && !TextUtils.isEmpty(maskedNumberApiResponse.getMaskedNumber())) {
            phoneDialog = new PhoneDialog(this, maskedNumberApiResponse.getMaskedNumber(), parseIntOrDefault(resId));
            showPhoneDialog();
        } else {

            boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(this);
            if (!isNetworkAvailable) {

                ZCustomDialog.Builder builder = new ZCustomDialog.Builder(this);
                builder.title = getString(R.string.otof_no_network_dialog_title);
                builder.message = getString(R.string.data_kit_try_again);
                ZCustomDialog.Builder builder1 = builder;
                builder1.setNegativeText(R.string.cancel);
                builder1.setPositiveText(R.string.retry_generic);
                ZCustomDialog.CustomDialogActionListener listener = new ZCustomDialog.CustomDialogActionListener() {
                    @Override
                    public void onNegativeClick(ZCustomDialog dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onPositiveClick(ZCustomDialog dialog) {
                        // Retry repeats the same masked-number request with tabId and phoneNumber,
                        // so its answer comes back into this method.
                        orderSummaryPresenter.fetchMaskedNumber(tabId, phoneNumber, MaskCallType.RESTAURANT.name());
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                };
                builder1.actionListener = listener;
                builder1.show();
            } else {
                phoneDialog = new PhoneDialog(this, phoneNumber, parseIntOrDefault(resId));
                showPhoneDialog();
            }
        }
    }

    @Override
    public void showNetworkError() {
        String message;
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(this);
        if (isNetworkAvailable) {
            message = ResourceUtils.getString(R.string.something_went_wrong_generic);
        } else {
            message = ResourceUtils.getString(R.string.no_internet_message);
        }
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: the presenter and the attached adapter must exist before
        // fetchOrderSummary runs, because its callbacks reach the adapter through getOrderAdapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_summary_activity_layout);
        orderSummaryPresenter = new OrderSummaryPresenter(this);
        setupToolbar("", ResourceUtils.getString(R.string.order_chat_support_toolbar_text), new BackClickListener(this), true, OrderSummaryActivity.DEFAULT_INDEX, new MenuClickListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.root_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        OrderSummaryAdapter orderSummaryAdapter = new OrderSummaryAdapter(new AdapterListener(this));
        recyclerView.setAdapter(orderSummaryAdapter);

        overlayViewHolder = new OverlayViewHolder(findViewById(R.id.overlay_viewholder));
        RefreshClickListener refreshClickListener = new RefreshClickListener(this);
        overlayViewHolder.noContentView.setOnRefreshClickListener(refreshClickListener);
        // Starts with the error view hidden; hideLoading turns it on after a failed load.
        overlayViewHolder.setErrorShown(false);

        primaryButton = (ZUKButton) findViewById(R.id.button);
        ButtonClickListener buttonClickListener = new ButtonClickListener(this);
        primaryButton.setOnClickListener(buttonClickListener);

        Intent intent = getIntent();
        // Without extras, no fetch is started and every extra-backed field stays null.
        if (intent != null && intent.getExtras() != null) {
            tabId = intent.getExtras().getString("tabId");
            resId = intent.getExtras().getString("resId");
            orderStatus = intent.getExtras().getString("orderStatus");
            eventName = intent.getExtras().getString("event_name");
            eta = intent.getExtras().getString("eta");
            deeplink = intent.getExtras().getString("deeplink");
            // Defaults to false when the launcher did not pass the flag.
            isSourceCrystal = intent.getExtras().getBoolean("is_source_crystal", false);

            // The second argument is the inverse of isSourceCrystal.
            orderSummaryPresenter.fetchOrderSummary(tabId, !isSourceCrystal);
        }

        // Paired with the unregister call in onDestroy so the registration lasts only as long as
        // this activity.
        UserLoggedInCallbacks.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UserLoggedInCallbacks.unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 6 is handled here. A grant replays the stored call request with resId
        // parsed as the country id.
        if (requestCode == 6) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //direct call was approved by user
                handleCallRequest(phoneNumber, parseIntOrDefault(resId), maskCallEnabled);
            } else if (permissions.length > 0) {
                //direct call was not approved by user. PERMISSION_DENIED
                boolean retry = true; //donot disable the retry
                // On denial, retry is kept true so the rationale shown for the first denied
                // permission still offers to ask again.
                PermissionRationale customizedPermissionRationale =
                        new PermissionRationale(permissions[0], this);
                PermissionHelper.showPermissionRationale(customizedPermissionRationale, this, requestCode, retry, null);
            }
        }
    }

    @Override
    public void showLoading() {
        // Clears any earlier error before showing progress, so the two views are never shown
        // together.
        overlayViewHolder.setErrorShown(false);
        overlayViewHolder.setProgressShown(true);
    }

    @Override
    public void hideLoading(boolean shouldShowSuccess) {
        overlayViewHolder.setProgressShown(false);
        // On success the overlay is left for renderOrderSummary to hide; only a failure switches
        // the error view on.
        if (!shouldShowSuccess) {
            overlayViewHolder.setErrorShown(true);
        }
    }
}
