/*
 * Binds a special menu into a feed row and also serves as the carousel data source for its menu
 * pages. Header, title, subtitle and separator getters read data.zSpecialMenu with empty or zero
 * fallbacks. The carousel methods index into its menu page list, and onItemSelected forwards the
 * tapped position with the data to the listener. Until setItem stores data, the data-reading
 * methods return their fallbacks; setItem also calls notifyChange so bound views refresh.
 */
package app.restaurant.photos;

import com.zomato.restaurantkit.R;
import com.zomato.restaurantkit.newRestaurant.models.FeedSpecialMenuData;
import com.zomato.ui.android.snippets.feed.FeedHeaderSnippet;
import com.zomato.zdatakit.restaurantModals.RestaurantMenu;

import app.kit.restaurant.ui.data.RestaurantRvData;
import app.carousel.contract.CarouselDataSource;
import app.carousel.contract.FeedHeaderProvider;
import app.carousel.contract.MerchantPostListener;
import app.carousel.contract.UniversalRvListener;
import app.kit.ui.widgets.feed.FeedSnippetItem;

import app.commons.utils.data.ListUtils;
import lib.common.utils.helpers.ResourceUtils;

import java.util.List;

public class FeedSpecialMenuItem extends FeedItemBase implements CarouselDataSource, FeedHeaderProvider, FeedSnippetItem {
    public FeedSpecialMenuData data;
    public FeedSpecialMenuListener listener;

    public interface FeedSpecialMenuListener extends ItemClickCallback, UniversalRvListener, FeedHeaderSnippet.HeaderActionListener, MerchantPostListener {
    }

    @Override
    public boolean isBookmarked() {
        return true;
    }

    @Override
    public String getTitle() {
        return (this.data == null || this.data.zSpecialMenu == null) ? "" : this.data.zSpecialMenu.getText();
    }

    @Override
    public String getSubtitle() {
        return (this.data == null || this.data.zSpecialMenu == null) ? "" : ResourceUtils.getString(R.string.start_date_to_end_date, this.data.zSpecialMenu.getFriendlyStartDate(), this.data.zSpecialMenu.getFriendlyEndDate());
    }

    @Override
    public int getItemId() {
        return this.data == null ? 8 : this.data.showShareButton() ? 0 : 8;
    }

    @Override
    public boolean shouldHideSeparator() {
        return (this.data == null ? 0 : this.data.getBottomSeperatorType()) != 5;
    }

    @Override
    public RestaurantRvData getData() {
        return this.data;
    }

    public FeedSpecialMenuItem(FeedSpecialMenuListener listener) {
        super(listener);
        this.listener = listener;
    }

    public final int getMenuPageCount() {
        // Counts the pages as 0 when the data, the special menu or its page list is null, so
        // getCarouselTitle and hasMoreItems need no null checks of their own.
        return (this.data == null || this.data.zSpecialMenu == null || this.data.zSpecialMenu.getMenuPages() == null) ? 0 : this.data.zSpecialMenu.getMenuPages().size();
    }

    @Override
    public FeedHeaderSnippet.FeedHeaderData getHeaderData() {
        if (this.data == null) {
            return null;
        }
        return this.data.feedHeaderSnippetData;
    }

    @Override
    public boolean isItemLoaded(int position) {
        // A position counts as loaded only when the page list is non-empty and larger than the
        // position; with 3 pages, positions 0 to 2 give true and 3 gives false.
        boolean loaded = false;
        if (this.data == null || this.data.zSpecialMenu == null) {
            return false;
        }
        List<RestaurantMenu> menuPages = this.data.zSpecialMenu.getMenuPages();
        if (!ListUtils.isEmpty(menuPages) && menuPages.size() > position) {
            loaded = true;
        }
        return loaded;
    }

    @Override
    public String getCarouselTitle() {
        // Formats the see_all_n resource with the page count, so an item with 7 pages passes 7 and
        // one with no data passes 0.
        return ResourceUtils.getStringWithNumber(R.string.see_all_n, getMenuPageCount());
    }

    @Override
    public void onItemSelected(int position) {
        if (this.listener != null) {
            this.listener.onItemInserted(position, this.data);
        }
    }

    @Override
    public String getItemUrl(int position) {
        // Each guard returns an empty string before get is reached, so a missing list, a position
        // at or past its size, or a null page entry yields "" in place of the page URL.
        if (this.data == null || this.data.zSpecialMenu == null || this.data.zSpecialMenu.getMenuPages() == null || this.data.zSpecialMenu.getMenuPages().size() <= position || this.data.zSpecialMenu.getMenuPages().get(position) == null) {
            return "";
        }
        return ((RestaurantMenu) this.data.zSpecialMenu.getMenuPages().get(position)).getUrl();
    }

    @Override
    public String getImageUrl() {
        return (this.data == null || this.data.zSpecialMenu == null) ? "" : this.data.zSpecialMenu.getType();
    }

    @Override
    public boolean hasMoreItems() {
        // True only above five pages: exactly 5 pages gives false and 6 gives true.
        return getMenuPageCount() > 5;
    }

    @Override
    public FeedHeaderSnippet.HeaderActionListener getHeaderActions() {
        return this.listener;
    }

    @Override
    public int getBottomSeparatorVisibility() {
        return (this.data != null && this.data.isShowBottomSeparator()) ? 0 : 8;
    }

    @Override
    public void setItem(Object data) {
        this.data = (FeedSpecialMenuData) data;
        notifyChange();
    }

    @Override
    public int getBottomSeparatorType() {
        return this.data == null ? 0 : this.data.getBottomSeperatorType();
    }
}
