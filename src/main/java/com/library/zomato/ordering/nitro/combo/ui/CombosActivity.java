/*
 * Shows the delivery combos page and pages it in as the list nears its end. onCreate builds the
 * views, the adapter, a scroll listener and the CombosPresenter, which receives the intent's
 * extras plus the deep link's query. The presenter's enabled, loading and response fields gate
 * loadNextPage, and loadNextPage clears enabled itself. A tap on a combo puts its state into the
 * shared MenuSingleton and starts ComboCartActivity for a result. A successful result opens that
 * restaurant's menu, and onDestroy clears MenuSingleton.
 */
package com.library.zomato.ordering.nitro.combo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.data.Restaurant;
import com.library.zomato.ordering.data.ZMenuGroup;
import com.library.zomato.ordering.data.ZMenuItem;
import com.library.zomato.ordering.nitro.combo.recyclerview.data.ComboMenuItemVHData;
import com.library.zomato.ordering.nitro.menu.MenuSingleton;
import com.library.zomato.ordering.nitro.menu.customisation.ComboCartActivity;
import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.combos.delivery.CombosPresenter;
import app.combos.delivery.CombosView;
import app.combos.delivery.DeliveryFlagRunnable;
import app.common.web.intent.WebIntentHelper;
import app.utils.OrderConstants;
import base.ordering.lib.core.menu.customisation.combo.ComboMenuState;
import lib.order.core.ordering.location.LocationStore;

/**
 * The delivery combos page (ordering://combos?res_id=..): restaurants' combos at their discount,
 * paged as the list scrolls to its end. A combo opens its review (ComboCartActivity); a plain dish
 * opens its restaurant's menu, as does a combo added to the cart.
 */
public class CombosActivity extends AppCompatActivity implements CombosView {
    /**
     * Request code that ties onActivityResult to the combo review started in onItemClicked; only
     * this code with RESULT_OK and an intent opens a menu.
     */
    static final int REQUEST_COMBO_CART = 976;
    /** How long a page load stays the only one after it starts, in ms. */
    static final long PAGE_LOAD_INTERVAL = 1000L;

    /** The page's views. */
    public static class Binding {
        public final TextView title;
        public final TextView subtitle;
        public final ImageView backgroundImage;
        public final ImageView rightImage;
        public final ProgressBar progress;
        public final View emptyState;
        public final TextView emptyMessage;
        public final Button retry;
        public final RecyclerView recyclerView;

        Binding(AppCompatActivity activity) {
            title = activity.findViewById(R.id.title);
            subtitle = activity.findViewById(R.id.subtitle);
            backgroundImage = activity.findViewById(R.id.background_image);
            rightImage = activity.findViewById(R.id.right_image);
            progress = activity.findViewById(R.id.progress);
            emptyState = activity.findViewById(R.id.empty_state);
            emptyMessage = activity.findViewById(R.id.empty_message);
            retry = activity.findViewById(R.id.retry);
            recyclerView = activity.findViewById(R.id.recycler_view);
        }
    }

    public Binding binding;
    public CombosAdapter adapter;
    public CombosPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combos);
        // Binding looks views up by id, so it must follow setContentView; before the layout is
        // inflated each lookup would be null.
        binding = new Binding(this);
        adapter = new CombosAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step, so the guards in loadNextPage must stop repeated
                // loads. With 20 rows, 20 - 2 = 18, so a load starts once row 18 or 19 is visible.
                if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 2) loadNextPage();
            }
        });
        // The lambda reads the presenter field only when tapped, so assigning the presenter on the
        // next line is soon enough.
        binding.retry.setOnClickListener(v -> presenter.reload(true));
        presenter = new CombosPresenter(this);
        presenter.onCreate(extras(getIntent()));
    }

    /** The deep link's query goes to the presenter as the page's params. */
    static Bundle extras(Intent intent) {
        // With no extras an empty bundle is used, so the query can still be added to it.
        Bundle bundle = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        Uri uri = intent.getData();
        if (uri != null && uri.getEncodedQuery() != null) bundle.putString(OrderConstants.KEY_QUERY_PARAMS, uri.getEncodedQuery());
        return bundle;
    }

    /** The next page, while there is one and no page has started loading within the interval. */
    void loadNextPage() {
        // Returns when loads are disabled, a load is running, no first page has arrived yet, or
        // the last page reported no more.
        if (!presenter.enabled || presenter.loading || presenter.response == null || !presenter.response.getHasMore()) return;
        // Cleared before fetching, so the further scroll callbacks of the same fling return at the
        // check above.
        presenter.enabled = false;
        // Appends a type 8 row, which the adapter inflates as the loader at the list's end.
        adapter.addData(Collections.singletonList(new CustomRecyclerViewData(CombosAdapter.TYPE_LOADER)));
        presenter.fetchCombos(presenter.parseQueryParams(), LocationStore.Companion.getLocationQueryParams());
        // Posted on the list's view, so the runnable runs on the main thread PAGE_LOAD_INTERVAL ms
        // later, with the presenter handed to it.
        binding.recyclerView.postDelayed(new DeliveryFlagRunnable(presenter), PAGE_LOAD_INTERVAL);
    }

    @Override
    public void showLoader(boolean show) {
        binding.progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptyState(boolean show, String message, boolean isEmpty) {
        // The empty state and the list are never shown together. The retry button shows only when
        // isEmpty is false.
        binding.emptyState.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.emptyMessage.setText(message);
        binding.retry.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        binding.recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /** A combo opens its review with its parts (its groups' chosen items); any other dish, its restaurant's menu. */
    void onItemClicked(ComboMenuItemVHData data) {
        ZMenuItem item = data.getData();
        Restaurant restaurant = data.getMenuInfo().getRestaurant();
        // A dish without combo details is not a combo, so it goes straight to its restaurant's
        // menu.
        if (item.getComboDetails() == null) {
            openMenu(restaurant.id);
            return;
        }
        List<ZMenuItem> parts = new ArrayList<>();
        // Collects the selected items of each group in group order; a group with nothing selected
        // adds nothing.
        for (ZMenuGroup group : item.getGroups()) {
            for (ZMenuItem choice : group.getItems()) if (choice.getIsSelected()) parts.add(choice);
        }
        ComboMenuState.ComboData comboData = new ComboMenuState.ComboData();
        comboData.comboItem = item;
        comboData.selectedItems = parts.toArray(new ZMenuItem[0]);
        // Percent becomes a fraction: an offer of 20 gives 0.2, and no offer gives 0.
        comboData.discount = restaurant.getOffer() != null ? restaurant.getOffer().getDiscountPercentage() / 100.0D : 0.0D;
        comboData.currency = restaurant.getCurrency();
        comboData.currencySuffix = data.getMenuInfo().isCurrencySuffix;
        // Without a tax string, the tax keeps ComboData's own value.
        if (data.getMenuInfo().taxDisplayString != null) comboData.tax = data.getMenuInfo().taxDisplayString;
        comboData.resId = restaurant.id;
        // The review reads its combo from MenuSingleton rather than from the intent, so this must
        // be set before the activity starts.
        MenuSingleton.instance.menuState = new ComboMenuState(comboData);
        MenuSingleton.instance.restaurantId = restaurant.id;
        startActivityForResult(new Intent(this, ComboCartActivity.class), REQUEST_COMBO_CART);
    }

    private void openMenu(int resId) {
        WebIntentHelper.openUrl(this, "ordering://menu?res_id=" + resId, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter sees every result, including the combo review's, before this page acts on
        // it.
        presenter.onActivityResult(requestCode, resultCode, data);
        // A result without a res_id extra opens the menu for id 0.
        if (requestCode == REQUEST_COMBO_CART && resultCode == RESULT_OK && data != null) openMenu(data.getIntExtra("res_id", 0));
    }

    @Override
    protected void onDestroy() {
        // MenuSingleton.instance is static and shared, so leaving this page drops the combo state
        // and the location listeners for every page that uses it.
        MenuSingleton.instance.clear();
        super.onDestroy();
    }
}
