/*
 * Forwards a row click to the callback with the owning item's getData result, read at click time.
 */
package app.restaurant.photos;

import android.view.View;

import java.util.Objects;

public final class ItemClickListener implements View.OnClickListener {
    public final FeedItemBase owner;
    public final FeedItemBase.ItemClickCallback callback;

    @Override
    public final void onClick(View view) {
        FeedItemBase feedItemBase = this.owner;
        FeedItemBase.ItemClickCallback itemClickCallback = this.callback;
        // Throws NullPointerException when built without an owner, even if the callback is null;
        // otherwise a null callback makes the click do nothing.
        Objects.requireNonNull(feedItemBase);
        if (itemClickCallback != null) {
            itemClickCallback.onItemClicked(feedItemBase.getData());
        }
    }

    public ItemClickListener(FeedItemBase owner, FeedItemBase.ItemClickCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
