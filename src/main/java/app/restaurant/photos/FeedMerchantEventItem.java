/*
 * Binds one merchant event into a feed row. setItem stores the data and calls notifyChange, and
 * the getters derive title, subtitle, header and separator values from it, falling back to empty
 * strings, null, 0 or 8 when data is missing. Clicks take three paths: the base row listener
 * reports the data, eventClickListener reports it with position 0, and shareClickListener routes
 * to shareEvent. All three go to the one listener given at construction.
 */
package app.restaurant.photos;

import android.view.View;

import com.zomato.restaurantkit.newRestaurant.models.FeedMerchantEventData;
import com.zomato.ui.android.snippets.feed.FeedHeaderSnippet;

import app.kit.restaurant.ui.data.RestaurantRvData;
import app.carousel.contract.FeedHeaderProvider;
import app.carousel.contract.MerchantPostListener;
import app.carousel.contract.RestaurantHeaderData2;
import app.carousel.contract.UniversalRvListener;
import app.kit.ui.widgets.feed.FeedSnippetItem;

public class FeedMerchantEventItem extends FeedItemBase implements FeedHeaderProvider, RestaurantHeaderData2, FeedSnippetItem {
    public FeedMerchantEventData eventData;
    /**
     * The anonymous listener reads listener and eventData only when clicked, so it still works
     * even though this initializer runs before the constructor assigns listener.
     */
    public View.OnClickListener eventClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (FeedMerchantEventItem.this.listener != null && FeedMerchantEventItem.this.eventData != null) {
                FeedMerchantEventItem.this.listener.onItemInserted(0, FeedMerchantEventItem.this.eventData);
            }
        }
    };
    public FeedMerchantEventListener listener;
    public View.OnClickListener shareClickListener = new ShareClickListener(this);

    public interface FeedMerchantEventListener extends ItemClickCallback, FeedHeaderSnippet.HeaderActionListener, UniversalRvListener, MerchantPostListener {
    }

    @Override
    public boolean shouldHideSeparator() {
        return false;
    }

    @Override
    public boolean isBookmarked() {
        return true;
    }

    @Override
    public String getImageUrl() {
        return "EVENT";
    }

    @Override
    public String getSubtitle() {
        return (this.eventData == null || this.eventData.zEvent == null) ? "" : this.eventData.zEvent.getFriendlyTiming();
    }

    @Override
    public int getItemId() {
        // Returns 0 only when data is present and showShareButton is true, otherwise 8;
        // FeedItemBase.getPosition turns the 8 case into side padding.
        return this.eventData == null ? 8 : this.eventData.showShareButton() ? 0 : 8;
    }

    @Override
    public RestaurantRvData getData() {
        return this.eventData;
    }

    public FeedMerchantEventItem(FeedMerchantEventListener listener) {
        // super(listener) also makes the same object the base click callback, so one listener
        // receives row, event and share clicks.
        super(listener);
        this.listener = listener;
    }

    public void shareEvent() {
        if (this.listener != null && this.eventData != null) {
            this.listener.onPostClicked(this.eventData.zEvent);
        }
    }

    @Override
    public FeedHeaderSnippet.FeedHeaderData getHeaderData() {
        if (this.eventData == null) {
            return null;
        }
        return this.eventData.feedHeaderSnippetData;
    }

    @Override
    public String getTitle() {
        if (this.eventData == null || this.eventData.zEvent == null) {
            return "";
        }
        return this.eventData.zEvent.getTitle();
    }

    @Override
    public FeedHeaderSnippet.HeaderActionListener getHeaderActions() {
        return this.listener;
    }

    @Override
    public int getBottomSeparatorVisibility() {
        return this.eventData == null ? 8 : this.eventData.isShowBottomSeparator() ? 0 : 8;
    }

    @Override
    public void setItem(Object data) {
        this.eventData = (FeedMerchantEventData) data;
        notifyChange();
    }

    @Override
    public int getBottomSeparatorType() {
        return this.eventData == null ? 0 : this.eventData.getBottomSeperatorType();
    }
}
