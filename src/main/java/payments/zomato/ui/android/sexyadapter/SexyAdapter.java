/*
 * RecyclerView adapter base that keeps a list of CustomRecyclerViewData items, takes each row's
 * view type from the item's getType, and leaves holder creation to a subclass through
 * createItemViewHolder. setItems replaces the list contents and then refreshes the whole view.
 * When a holder is attached, the item at its position may record an impression. Holders that
 * implement DialogActionListener get onSuccess when attached and onFailure when detached.
 */
package payments.zomato.ui.android.sexyadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.dialog.listener.DialogActionListener;
import app.dialog.listener.ImpressionTrackable;
import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData;

public abstract class SexyAdapter extends RecyclerView.Adapter {
  public List<CustomRecyclerViewData> items;

  public abstract RecyclerView.ViewHolder createItemViewHolder(
      ViewGroup parent, int viewType);

  public SexyAdapter() {
    this.items = new ArrayList(1);
  }

  @Deprecated
  public SexyAdapter(Context context) {
    this.items = new ArrayList<CustomRecyclerViewData>() {};
  }

  /**
   * Clears and refills the existing list instead of replacing it, so the object held in items
   * stays the same. A null items is recreated first, and the whole data set is reported as
   * changed.
   */
  public <T extends CustomRecyclerViewData> void setItems(List<T> items) {
    if (this.items == null) {
      this.items = new ArrayList();
    }

    this.items.clear();
    this.items.addAll(items);
    this.notifyDataSetChanged();
  }

  public int getItemCount() {
    return this.items != null ? this.items.size() : 0;
  }

  public int getItemViewType(int position) {
    return ((CustomRecyclerViewData)this.items.get(position)).getType();
  }

  public RecyclerView.ViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    return this.createItemViewHolder(parent, viewType);
  }

  public void onViewAttachedToWindow(
      RecyclerView.ViewHolder holder) {
    // Skips holders that have no position (-1, RecyclerView's NO_POSITION) or whose position is
    // past the end of the list, so the get below cannot go out of range.
    if (holder.getAdapterPosition() < this.items.size()
        && holder.getAdapterPosition() != -1) {
      CustomRecyclerViewData data = (CustomRecyclerViewData)this.items
          .get(holder.getAdapterPosition());
      if (data instanceof ImpressionTrackable) {
        ImpressionTrackable impressionTrackable = (ImpressionTrackable)data;
        if (impressionTrackable.shouldTrack()) {
          impressionTrackable.trackImpression(holder
              .getAdapterPosition());
        }
      }

      if (holder instanceof DialogActionListener) {
        ((DialogActionListener)holder).onSuccess();
      }
    }
  }

  public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    if (holder instanceof DialogActionListener) {
      ((DialogActionListener)holder).onFailure();
    }
  }
}
