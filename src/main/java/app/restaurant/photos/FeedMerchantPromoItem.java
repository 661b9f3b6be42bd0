/*
 * Binds one merchant promotion into a feed row. setItem stores the data and calls notifyChange,
 * and the getters read eventData.zPromo, falling back to empty strings, null, 0 or 8 when the data
 * or zPromo is missing. It overrides the base getBookmarkCount and getReviewCount with the white
 * and blue color values. The one listener passed in serves as both the base click callback and the
 * header action handler.
 */
package app.restaurant.photos;

import com.zomato.restaurantkit.R;
import com.zomato.restaurantkit.newRestaurant.models.FeedMerchantPromoData;
import com.zomato.ui.android.snippets.feed.FeedHeaderSnippet;

import app.kit.restaurant.ui.data.RestaurantRvData;
import app.carousel.contract.FeedHeaderProvider;
import app.carousel.contract.MerchantPostListener;
import app.kit.ui.widgets.feed.FeedSnippetItem;

import lib.common.utils.helpers.ResourceUtils;

import bindings.observable.ObservableItem;

public class FeedMerchantPromoItem extends FeedItemBase implements FeedHeaderProvider, ObservableItem, FeedSnippetItem {
    public FeedMerchantPromoData eventData;
    public FeedMerchantPromoListener listener;

    public interface FeedMerchantPromoListener extends ItemClickCallback, FeedHeaderSnippet.HeaderActionListener, MerchantPostListener {
    }

    @Override
    public boolean isBookmarked() {
        return false;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getSubtitle() {
        // Fills the start_date_to_end_date string resource with the promo's friendly start and end
        // dates as its two arguments, or returns an empty string when no promo is set.
        return (this.eventData == null || this.eventData.zPromo == null) ? "" : ResourceUtils.getString(R.string.start_date_to_end_date, this.eventData.zPromo.getFriendlyStartDate(), this.eventData.zPromo.getFriendlyEndDate());
    }

    @Override
    public int getBookmarkCount() {
        return ResourceUtils.getColor(R.color.color_white);
    }

    @Override
    public int getReviewCount() {
        return ResourceUtils.getColor(R.color.z_color_blue);
    }

    @Override
    public int getItemId() {
        return this.eventData == null ? 8 : this.eventData.showShareButton() ? 0 : 8;
    }

    @Override
    public boolean shouldHideSeparator() {
        // Missing data counts as separator type 0, so the result is true unless the data reports
        // type 5; for example, type 5 gives false and null data gives true.
        return (this.eventData == null ? 0 : this.eventData.getBottomSeperatorType()) != 5;
    }

    @Override
    public RestaurantRvData getData() {
        return this.eventData;
    }

    @Override
    public String getImageUrl() {
        return (this.eventData == null || this.eventData.zPromo == null) ? "" : this.eventData.zPromo.getType();
    }

    public FeedMerchantPromoItem(FeedMerchantPromoListener listener) {
        super(listener);
        this.listener = listener;
    }

    @Override
    public FeedHeaderSnippet.HeaderActionListener getHeaderActions() {
        return this.listener;
    }

    @Override
    public FeedHeaderSnippet.FeedHeaderData getHeaderData() {
        if (this.eventData == null) {
            return null;
        }
        return this.eventData.feedHeaderSnippetData;
    }

    @Override
    public int getBottomSeparatorVisibility() {
        // Returns 0 only when data exists and isShowBottomSeparator is true; null data gives 8.
        return (this.eventData != null && this.eventData.isShowBottomSeparator()) ? 0 : 8;
    }

    @Override
    public void setItem(Object data) {
        this.eventData = (FeedMerchantPromoData) data;
        notifyChange();
    }

    @Override
    public int getBottomSeparatorType() {
        return this.eventData == null ? 0 : this.eventData.getBottomSeperatorType();
    }
}
