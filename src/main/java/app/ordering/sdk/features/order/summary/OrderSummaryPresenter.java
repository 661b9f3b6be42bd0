/*
 * Loads one order's tab from the order service and drives an OrderSummaryView through loading,
 * then either rendering or its error state. Every callback reads the view again from the weak
 * reference and drops its result when the page is gone. fetchOrderSummary keeps its tabId and
 * actionsShown so that refresh can send the same request again. The tab from a successful fetch is
 * kept, and onActionButtonClicked reads it to open that restaurant's menu. Masked number lookups
 * use the same service and hand their result, or null on a network failure, straight to the view.
 */
package app.ordering.sdk.features.order.summary;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.main.base.ordering.network.api.OrderDetailsResponse;
import app.main.base.ordering.network.api.OrderService;
import app.network.api.service.ServiceFactory;
import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.ZTab;
import com.library.zomato.ordering.menucart.views.MenuCartActivity;
import com.library.zomato.ordering.trackorder.repository.data.MaskedNumberApiResponse;

import java.lang.ref.WeakReference;

import lib.common.utils.helpers.ResourceUtils;
import lib.common.utils.network.status.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches an order's summary (its tab) and hands it to the page; asks for a masked number to call
 * the restaurant; reorders (the restaurant's menu) from the page's button.
 */
public class OrderSummaryPresenter {
    /**
     * Held weakly, so the presenter does not keep the page reachable; get() returns null once the
     * page is collected, and each callback checks for that.
     */
    public final WeakReference<OrderSummaryView> viewRef;
    /**
     * Set only by a response whose tab has a restaurant. A later failed fetch leaves the previous
     * tab in place.
     */
    public ZTab tab;
    private String tabId;
    private boolean actionsShown;

    public OrderSummaryPresenter(OrderSummaryView view) {
        viewRef = new WeakReference<>(view);
    }

    private static OrderService service() {
        return ServiceFactory.create(OrderService.class);
    }

    /** actionsShown: the page may offer the order's actions (reorder); not when tracking opened it. */
    public void fetchOrderSummary(String tabId, boolean actionsShown) {
        // These are stored before the null checks below, so refresh repeats the same arguments
        // even when this call returned early.
        this.tabId = tabId;
        this.actionsShown = actionsShown;
        OrderSummaryView view = viewRef.get();
        // With no page or no tabId, no loading is shown and no request is sent.
        if (view == null || tabId == null) return;
        view.showLoading();
        service().getOrderDetails(tabId, NetworkUtils.getDefaultParams()).enqueue(new Callback<OrderDetailsResponse>() {
            @Override
            public void onResponse(@NonNull Call<OrderDetailsResponse> call, @NonNull Response<OrderDetailsResponse> response) {
                OrderSummaryView view = viewRef.get();
                if (view == null) return;
                OrderDetailsResponse body = response.body();
                // A non-2xx status, an empty body, or a tab or restaurant that is missing all go
                // through onFailure, so the page gets the same hideLoading(false) and network
                // error as a failed connection.
                if (!response.isSuccessful() || body == null || body.getTab() == null || body.getTab().getRestaurant() == null) {
                    onFailure(call, new IllegalStateException("No order " + tabId));
                    return;
                }
                tab = body.getTab();
                view.hideLoading(true);
                view.renderOrderSummary(tab);
                // This reads the field at response time, so it holds the latest call's value. If
                // fetch(id, true) is followed by fetch(id, false) before the first answer arrives,
                // that first answer shows no reorder button.
                if (OrderSummaryPresenter.this.actionsShown && tab.isShowReorderButton()) {
                    view.showActionButton(true, ResourceUtils.getString(R.string.order_reorder), null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<OrderDetailsResponse> call, @NonNull Throwable t) {
                OrderSummaryView view = viewRef.get();
                if (view == null) return;
                view.hideLoading(false);
                view.onNetworkError();
            }
        });
    }

    /** Fetches again as the last fetch did (the error's retry). */
    public void refresh() {
        fetchOrderSummary(tabId, actionsShown);
    }

    /** A masked number for the order's phone; the page gets null when none came. */
    public void fetchMaskedNumber(String tabId, String phoneNumber, String type) {
        service().getMaskedNumber(tabId, phoneNumber, type).enqueue(new Callback<MaskedNumberApiResponse>() {
            @Override
            public void onResponse(@NonNull Call<MaskedNumberApiResponse> call, @NonNull Response<MaskedNumberApiResponse> response) {
                OrderSummaryView view = viewRef.get();
                if (view != null) view.onMaskedNumberFetched(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<MaskedNumberApiResponse> call, @NonNull Throwable t) {
                OrderSummaryView view = viewRef.get();
                if (view != null) view.onMaskedNumberFetched(null);
            }
        });
    }

    /** The page's button: reorder, on the restaurant's menu. */
    public void onActionButtonClicked() {
        OrderSummaryView view = viewRef.get();
        // Does nothing until a fetch has stored a tab with a restaurant.
        if (view == null || tab == null || tab.getRestaurant() == null) return;
        Bundle bundle = new Bundle();
        // The bundle carries only the restaurant id, under the key that the menu page reads.
        bundle.putInt(MenuCartActivity.RES_ID, tab.getRestaurant().getId());
        view.openMenuPage(bundle);
    }
}
