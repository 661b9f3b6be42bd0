/*
 * Abstract base for the feed rows in this package: subclasses supply getData and getItemId, and
 * the constructor wires a shared click listener that hands getData to the given callback.
 */
package app.restaurant.photos;

import android.view.View;

import com.zomato.restaurantkit.R;

import app.kit.restaurant.ui.data.RestaurantRvData;
import app.carousel.contract.PhotoItemActions;
import app.carousel.contract.RestaurantHeaderData2;

import ui.atom.recyclerview.ItemViewModel;
import lib.common.utils.helpers.ResourceUtils;

public abstract class FeedItemBase<T extends RestaurantRvData> extends ItemViewModel<T> implements PhotoItemActions,
        RestaurantHeaderData2 {
    public View.OnClickListener clickListener;

    public interface ItemClickCallback {
        void onItemClicked(RestaurantRvData data);
    }

    public abstract T getData();

    public FeedItemBase(ItemClickCallback callback) {
        // The listener keeps a reference to this item and calls getData only when clicked, so it
        // reports whatever setItem stored last.
        this.clickListener = new ItemClickListener(this, callback);
    }

    @Override
    public int getBookmarkCount() {
        return -1;
    }

    @Override
    public int getPosition() {
        // A non-zero getItemId yields the side padding and 0 yields none; the subclasses here
        // return 8 when data is missing or the share button is off.
        return getItemId() != 0 ? ResourceUtils.getDimen(R.dimen.nitro_side_padding) : 0;
    }

    @Override
    public View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    @Override
    public int getReviewCount() {
        return ResourceUtils.getColor(R.color.z_red);
    }
}
