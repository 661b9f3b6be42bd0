/*
 * Adapter for the rows of a combo's review. setItems passes the rows to SexyAdapter, and
 * onCreateItemViewHolder picks each row's layout by its view type. onBindViewHolder fills only the
 * part rows and the savings row; the divider and space layouts are shown as inflated. The owner
 * sets the public listener, and a part's remove button calls it when tapped.
 */
package base.ordering.lib.core.menu.customisation.combo;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.nitro.menu.customisation.ComboCartItemData;
import com.library.zomato.ordering.nitro.menu.customisation.CombosSavingData;
import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData;
import com.zomato.ui.android.sexyadapter.SexyAdapter;

import java.util.List;

/**
 * The rows of a combo's review: each part (type 17: name, choices, its price struck out beside the
 * combo price, and a remove button), a divider (11), the savings line (16) and a bottom space (15).
 */
public class ComboCartAdapter extends SexyAdapter {
    /** Hears a part's remove button. */
    public interface Listener {
        /**
         * Called with the part whose remove button was tapped; the adapter itself changes no rows.
         */
        void onItemRemoved(ComboCartItemData data);
    }

    public final Context context;
    /**
     * Read at each tap, so it can be set after rows are bound; while it is null, remove taps do
     * nothing.
     */
    public Listener listener;

    public ComboCartAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the shown rows; onBindViewHolder reads them back by position.
     */
    public void setItems(List<CustomRecyclerViewData> items) {
        setData(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Only type 17 gets a holder with fields to fill; the divider, savings and space rows get
        // plain holders over their layouts.
        switch (viewType) {
            case 17:
                return new ItemHolder(inflateView(R.layout.item_combo_cart, parent));
            case 11:
                return new RecyclerView.ViewHolder(inflateView(R.layout.item_combo_divider, parent)) { };
            case CombosSavingData.TYPE:
                return new RecyclerView.ViewHolder(inflateView(R.layout.item_combo_saving, parent)) { };
            case 15:
                return new RecyclerView.ViewHolder(inflateView(R.layout.item_combo_space, parent)) { };
            // Any other view type gets no holder, so the rows may use only these four types.
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomRecyclerViewData row = getCurrentDataset().get(position);
        // Part rows are known by their holder, and the cast expects every type-17 row to be a
        // ComboCartItemData.
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bind((ComboCartItemData) row);
        } else if (row instanceof CombosSavingData) {
            // The savings row is known by its data because its holder is plain; divider and space
            // rows need no binding.
            setTextOrHide(holder.itemView.findViewById(R.id.savings), ((CombosSavingData) row).savingsText);
        }
    }

    /**
     * Hides the view when the text is null or empty, e.g. a part with no choices shows no
     * description line.
     */
    private static void setTextOrHide(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView description;
        final TextView unitPrice;
        final TextView discountPrice;
        final TextView remove;

        ItemHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            description = view.findViewById(R.id.description);
            unitPrice = view.findViewById(R.id.unit_price);
            discountPrice = view.findViewById(R.id.discount_price);
            remove = view.findViewById(R.id.remove);
        }

        /**
         * Runs again for every recycled holder, so each view is set or cleared here and nothing is
         * kept from an earlier row.
         */
        void bind(ComboCartItemData data) {
            name.setText(data.getData().getName());
            setTextOrHide(description, data.getDescription());
            setTextOrHide(unitPrice, data.getUnitPrice());
            setTextOrHide(discountPrice, data.getDiscountPrice());
            // With a combo price, the part's own price is struck out.
            boolean discounted = !TextUtils.isEmpty(data.getDiscountPrice());
            // The flag is cleared as well as set: a reused holder would otherwise keep the strike
            // from an earlier discounted row.
            unitPrice.setPaintFlags(discounted ? unitPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG : unitPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            // Only parts with a binary stepper can be removed.
            remove.setVisibility(data.isBinaryStepper() ? View.VISIBLE : View.GONE);
            // Set again on each bind so the tap reports this row's data.
            remove.setOnClickListener(v -> {
                if (listener != null) listener.onItemRemoved(data);
            });
        }
    }
}
