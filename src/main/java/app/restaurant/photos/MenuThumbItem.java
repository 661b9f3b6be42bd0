/*
 * Serves menu thumbnail image URLs to a carousel. setItem stores the thumbnail data, each carousel
 * method reads the URL list through getImageUrls, and onItemSelected hands the menus, the position
 * and the titles to the gallery callback.
 */
package app.restaurant.photos;

import com.zomato.restaurantkit.R;
import com.zomato.restaurantkit.newRestaurant.models.MenuThumbData;

import app.carousel.contract.CarouselDataSource;
import app.kit.restaurant.ui.menu.gallery.listeners.MenuGalleryListener;

import lib.ui.base.recyclerview.BaseItemViewModel;
import app.commons.utils.data.ListUtils;
import lib.common.utils.helpers.ResourceUtils;

import java.util.List;

public class MenuThumbItem extends BaseItemViewModel implements CarouselDataSource {
    public MenuGalleryListener callback;
    public MenuThumbData thumbData;

    public MenuThumbItem(MenuGalleryListener callback) {
        this.callback = callback;
    }

    public List<String> getImageUrls() {
        // Returns null until setItem has stored data, so the callers below check ListUtils.isEmpty
        // before reading size or elements.
        return this.thumbData != null ? this.thumbData.getImageUrls() : null;
    }

    @Override
    public boolean isItemLoaded(int position) {
        return (ListUtils.isEmpty(getImageUrls()) || getImageUrls().size() <= position) ? false : true;
    }

    @Override
    public String getCarouselTitle() {
        return !ListUtils.isEmpty(getImageUrls()) ? ResourceUtils.getStringWithNumber(R.string.see_all_n, getImageUrls().size()) : "";
    }

    @Override
    public void onItemSelected(int position) {
        if (this.callback != null && this.thumbData != null) {
            // Sends the whole menus and titles lists, not just the selected entry, along with the
            // position.
            this.callback.onMenuClicked(this.thumbData.getMenus(), position, this.thumbData.getTitles());
        }
    }

    @Override
    public String getItemUrl(int position) {
        return (ListUtils.isEmpty(getImageUrls()) || getImageUrls().size() <= position) ? "" : getImageUrls().get(position);
    }

    @Override
    public boolean hasMoreItems() {
        // More than five URLs counts as more items: 5 gives false and 6 gives true.
        return !ListUtils.isEmpty(getImageUrls()) && getImageUrls().size() > 5;
    }

    @Override
    public void setItem(Object data) {
        this.thumbData = (MenuThumbData) data;
        notifyChange();
    }
}
