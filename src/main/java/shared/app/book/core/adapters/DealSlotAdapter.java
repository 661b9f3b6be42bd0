/*
 * Shows the deal slots of one party slot as text buttons; onBindViewHolder draws each slot and
 * attaches the tap handler. A tap on an available slot moves selectedPosition, redraws the list,
 * tells the helper and then the optional callback.
 */
package shared.app.book.core.adapters;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zomato.android.book.models.PartySlot;
import com.zomato.zdatakit.restaurantModals.DealSlot;

import shared.app.book.core.checkavailability.helpers.DealSlotHelper;

/** A party's time slots, one button each (a full slot greyed); a tap on an open slot picks it. */
public class DealSlotAdapter extends RecyclerView.Adapter<DealSlotAdapter.Holder> {

    /** Told of the slot the user picks. */
    public interface Callback {
        void onDealSlotClicked(DealSlot slot);
    }

    /**
     * Null, or null deal slots, gives an empty list.
     */
    public PartySlot partySlot;
    public String selectedSlotId;
    /**
     * -1 means no slot is highlighted.
     */
    public int selectedPosition = -1;
    private final DealSlotHelper helper;
    private final Callback callback;

    public DealSlotAdapter(PartySlot partySlot, String selectedSlotId, DealSlotHelper helper, Callback callback) {
        this.partySlot = partySlot;
        this.selectedSlotId = selectedSlotId;
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // The padding values are in pixels.
        view.setPadding(32, 24, 32, 24);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DealSlot slot = partySlot.getDealSlots().get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(slot.getDisplayTime());
        view.setEnabled(slot.isSlotAvailable());
        // The highlight follows the position, not the slot's id.
        view.setBackgroundColor(position == selectedPosition ? Color.parseColor("#2E7D32") : Color.TRANSPARENT);
        view.setTextColor(position == selectedPosition ? Color.WHITE : (slot.isSlotAvailable() ? Color.BLACK : Color.GRAY));
        view.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            // The position is read at tap time. It is negative while the item is being removed or
            // changed, and a tap then, or on a full slot, is ignored.
            if (at < 0 || !partySlot.getDealSlots().get(at).isSlotAvailable()) return;
            selectedPosition = at;
            // Rebinds every row so that the old highlight clears.
            notifyDataSetChanged();
            // The helper always hears the pick, before the callback, which may be null.
            helper.select(partySlot.getDealSlots().get(at));
            if (callback != null) callback.onDealSlotClicked(partySlot.getDealSlots().get(at));
        });
    }

    @Override
    public int getItemCount() {
        return partySlot == null || partySlot.getDealSlots() == null ? 0 : partySlot.getDealSlots().size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
