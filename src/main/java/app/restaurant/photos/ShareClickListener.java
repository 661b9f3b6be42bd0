/*
 * Routes a share button click to the given event item's shareEvent, which reports the event to
 * that item's listener.
 */
package app.restaurant.photos;

import android.view.View;

public final class ShareClickListener implements View.OnClickListener {
    public final FeedMerchantEventItem presenter;

    @Override
    public final void onClick(View view) {
        this.presenter.shareEvent();
    }

    public ShareClickListener(FeedMerchantEventItem presenter) {
        this.presenter = presenter;
    }
}
