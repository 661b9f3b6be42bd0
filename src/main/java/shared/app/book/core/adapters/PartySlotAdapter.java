/*
 * Shows the booking page's party sizes as text buttons, and only a size whose status is 1 is
 * enabled. A tap on such a size stores its position and slot, redraws the list and passes the slot
 * with the payment handler to the callback. The selection is tracked by position, and selectedSlot
 * mirrors it for callers.
 */
package shared.app.book.core.adapters;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zomato.android.book.data.BookingItemModelData;
import com.zomato.android.book.models.PartySlot;

import java.util.List;

import shared.app.book.core.checkavailability.helpers.DefaultPaymentHandler;
import shared.app.book.core.checkavailability.helpers.PartySelectionCallback;

/** The party sizes of the booking page, one button each; a tap on an offered size selects it. */
public class PartySlotAdapter extends RecyclerView.Adapter<PartySlotAdapter.Holder> {
    /**
     * Null gives an empty list.
     */
    public List<PartySlot> items;
    /**
     * -1 means nothing is selected yet.
     */
    public int selectedPosition = -1;
    /**
     * Stays null until a tap selects an offered size.
     */
    public PartySlot selectedSlot;
    public String selectedSlotId;
    public final BookingItemModelData restaurant;
    private final DefaultPaymentHandler handler;
    private final PartySelectionCallback callback;

    public PartySlotAdapter(List<PartySlot> items, String selectedSlotId, BookingItemModelData restaurant,
                            DefaultPaymentHandler handler, PartySelectionCallback callback) {
        this.items = items;
        this.selectedSlotId = selectedSlotId;
        this.restaurant = restaurant;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(32, 24, 32, 24);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PartySlot slot = items.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(String.valueOf(slot.getPartySize()));
        // A status other than 1 disables the button and greys its text, unless it is the selected
        // one.
        view.setEnabled(slot.getStatus() == 1);
        view.setBackgroundColor(position == selectedPosition ? Color.parseColor("#2E7D32") : Color.TRANSPARENT);
        view.setTextColor(position == selectedPosition ? Color.WHITE : (slot.getStatus() == 1 ? Color.BLACK : Color.GRAY));
        view.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            // A negative position means the item is being removed or changed, so that tap is
            // ignored, as is a tap on a size not offered.
            if (at < 0 || items.get(at).getStatus() != 1) return;
            selectedPosition = at;
            selectedSlot = items.get(at);
            // Rebinds every row, so the previous highlight clears.
            notifyDataSetChanged();
            // Called without a null check, so the callback must not be null.
            callback.onPartySelected(handler, items.get(at));
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
