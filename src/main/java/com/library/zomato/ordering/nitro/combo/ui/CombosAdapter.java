/*
 * Turns the combos page's rows into views. onCreateItemViewHolder picks a layout by view type, and
 * onBindViewHolder fills a row according to the class of its data. The text helper sets a TextView
 * and hides it when the text is empty. A tap on a dish row goes to CombosActivity.onItemClicked,
 * which decides between the combo review and the menu.
 */
package com.library.zomato.ordering.nitro.combo.ui;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.nitro.combo.recyclerview.data.ComboDeliveryData;
import com.library.zomato.ordering.nitro.combo.recyclerview.data.ComboMenuItemVHData;
import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData;
import com.zomato.ui.android.sexyadapter.SexyAdapter;

/**
 * The combos page's rows: where they deliver to (type 1), the dishes (3: name, description, serves,
 * price struck out beside the discounted one, restaurant, "customisable"), and the next page's loader (8).
 */
public class CombosAdapter extends SexyAdapter {
    static final int TYPE_ITEM = 3;
    /**
     * CombosActivity appends rows of this type as the next page's loader.
     */
    static final int TYPE_LOADER = 8;

    private final CombosActivity activity;

    CombosAdapter(CombosActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ComboDeliveryData.TYPE:
                // RecyclerView.ViewHolder is abstract, hence the empty subclasses. Binding finds
                // each view by id every time.
                return new RecyclerView.ViewHolder(inflateView(R.layout.item_combo_delivery, parent)) { };
            case TYPE_ITEM:
                return new RecyclerView.ViewHolder(inflateView(R.layout.item_combo_menu_item, parent)) { };
            case TYPE_LOADER:
                return new RecyclerView.ViewHolder(inflateView(R.layout.item_combo_loader, parent)) { };
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loader rows match neither branch below, so nothing is bound on them.
        CustomRecyclerViewData row = getCurrentDataset().get(position);
        View view = holder.itemView;
        if (row instanceof ComboDeliveryData) {
            ComboDeliveryData data = (ComboDeliveryData) row;
            text(view, R.id.delivery_title, data.title);
            text(view, R.id.delivery_browse, data.browseText);
        } else if (row instanceof ComboMenuItemVHData) {
            ComboMenuItemVHData data = (ComboMenuItemVHData) row;
            TextView name = text(view, R.id.name, data.getData().getName());
            // A count of 0 or less leaves the line count as it is. A positive count shared by a
            // restaurant's rows keeps its dishes level.
            if (data.getMaxTitleLines() > 0) name.setLines(data.getMaxTitleLines());
            TextView description = text(view, R.id.description, data.getDescription());
            if (data.getMaxDescriptionLines() > 0) description.setLines(data.getMaxDescriptionLines());
            text(view, R.id.serves, data.getServeText());
            text(view, R.id.restaurant, data.getMenuInfo().getRestaurant().name);
            TextView unitPrice = text(view, R.id.unit_price, data.getUnitPrice());
            text(view, R.id.discount_price, data.getDiscountPrice());
            // A price is struck out only when a discounted price shows beside it, for example 300
            // struck beside 240.
            boolean discounted = !TextUtils.isEmpty(data.getDiscountPrice());
            // The flag is set with OR and cleared with AND-NOT, because a recycled view may still
            // carry it from an earlier row.
            unitPrice.setPaintFlags(discounted ? unitPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG : unitPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            // The line keeps its room on a restaurant's rows while any of them is customisable.
            view.findViewById(R.id.customisable).setVisibility(data.isRemoveCustomizationText() ? View.GONE
                    : data.getData().isShowCustomisation() ? View.VISIBLE : View.INVISIBLE);
            // Dishes not delivering now are drawn at half opacity but stay tappable.
            view.setAlpha(data.isDeliveringNow() ? 1f : 0.5f);
            view.setOnClickListener(v -> activity.onItemClicked(data));
        }
    }

    private static TextView text(View parent, int id, String text) {
        TextView view = parent.findViewById(id);
        view.setText(text);
        // Null or "" hides the view. The view is returned so callers can set lines or paint flags
        // on it.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return view;
    }
}
