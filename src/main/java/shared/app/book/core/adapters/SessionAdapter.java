/*
 * Turns a list of booking sessions into a RecyclerView of plain TextViews. Each row shows its
 * session's name, and a tap hands that session to the SessionCallback. The list and the callback
 * are fixed when the adapter is built.
 */
package shared.app.book.core.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zomato.android.book.models.SlotSession;

import java.util.List;

import shared.app.book.core.checkavailability.helpers.SessionCallback;

/** A restaurant's booking sessions (e.g. lunch, dinner), one button each; a tap asks for its times. */
public class SessionAdapter extends RecyclerView.Adapter<SessionAdapter.Holder> {
    private final List<SlotSession> sessions;
    private final SessionCallback callback;

    public SessionAdapter(List<SlotSession> sessions, SessionCallback callback) {
        this.sessions = sessions;
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Padding is in raw pixels (32 left and right, 24 top and bottom), not dp, so its size on
        // screen changes with screen density.
        view.setPadding(32, 24, 32, 24);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SlotSession session = sessions.get(position);
        ((TextView) holder.itemView).setText(session.getName());
        // The listener is set again on every bind, so a recycled row reports the session now bound
        // to it.
        holder.itemView.setOnClickListener(v -> callback.onSessionSelected(session));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, and onBindViewHolder is only called for positions below
        // this count.
        return sessions == null ? 0 : sessions.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
