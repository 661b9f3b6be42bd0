/*
 * Handles a tap on a restaurant photo carousel. It maps the tapped adapter index to a position
 * among photos only, gathers the photo ids, and passes both with restaurant details in a Bundle to
 * the bridge's onPhotoClicked. Nothing happens while the restaurant has clicks disabled.
 */
package restaurant.ui;

import android.os.Bundle;

import app.carousel.adapter.PhotoCarouselAdapter;

import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;

import app.order.ui.menu.viewmodel.MenuViewModelBridge;
import app.ui.common.header.CarouselItem;
import app.ui.common.header.HeaderData2;

import java.util.ArrayList;
import java.util.List;

public final class PhotoClickHandler implements
PhotoCarouselAdapter.PhotoTapListener {
    public final HeaderData2 restaurant;
    public final PhotoCarouselAdapter photoGallery;
    public final MenuViewModelBridge listener;

    @Override
    public final void onPhotoTapped(int index) {
        HeaderData2 restaurant = this.restaurant;
        PhotoCarouselAdapter gallery = this.photoGallery;
        MenuViewModelBridge listener = this.listener;
        if (!restaurant.clicksDisabled) {
            int i;
            ArrayList photoIds = new ArrayList();
            List items = gallery.items;
            if (items != null) {
                int adjustedIndex = index;
                i = 0;
                // The scan stops at the first null item or null type, so ids after that point are
                // not gathered and media after it are not subtracted.
                while (i < items.size()) {
                    CarouselItem carouselItem = (CarouselItem) items.get(i);
                    if (carouselItem == null) {
                        break;
                    }
                    String str = carouselItem.type;
                    if (str == null) {
                        break;
                    }
                    // Media entries are not photos: shift the position back for each one before it.
                    if (str.equals("media")) {
                        // For items [media, media, photoA, photoB] and a tap at index 3, both
                        // media entries come before it, so the position becomes 1, which is photoB
                        // in the id list [A, B].
                        if (i < index) {
                            adjustedIndex--;
                        }
                    } else {
                        ZPhotoDetails photo = carouselItem.photoData;
                        if (photo != null) {
                            photoIds.add(photo.getId());
                        }
                    }
                    i++;
                }
                i = adjustedIndex;
            } else {
                i = index;
            }
            // A negative result resets the position to 0; with a null item list the index passes
            // through unchanged and the id list stays empty.
            if (i < 0) {
                index = 0;
            } else {
                index = i;
            }
            Bundle b = new Bundle();
            b.putString("source", restaurant.getPhotoCategory());
            b.putBoolean("fromShowPhotos", true);
            // restaurant_id and res_id both carry getResId, so readers using either key get the
            // same value.
            b.putInt("restaurant_id", restaurant.getResId());
            b.putString("restaurant_name", restaurant.getResName());
            b.putSerializable("photo_id_array", photoIds);
            b.putInt("position", index);
            b.putInt("total_photo_count", restaurant.getPhotoCount());
            b.putInt("res_id", restaurant.getResId());
            listener.onPhotoClicked(b);
        }
    }

    public PhotoClickHandler(HeaderData2 restaurant, PhotoCarouselAdapter photoGallery, MenuViewModelBridge carouselState) {
        this.restaurant = restaurant;
        this.photoGallery = photoGallery;
        this.listener = carouselState;
    }
}
