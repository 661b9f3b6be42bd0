/*
 * Click listener for photo pages. When the adapter has carouselActions and the item has photo
 * data, it tracks an image click with the restaurant id, position and photo URL. It then forwards
 * the tap to the adapter's tap listener, if one is set. Tracking and forwarding are independent,
 * so either can run without the other.
 */
package app.carousel.adapter;

import android.view.View;

import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;

import app.restaurant.photos.PhotoCarouselViewModel;
import app.ui.common.header.CarouselItem;

public final class PhotoClickListener implements View.OnClickListener {
    public final PhotoCarouselAdapter adapter;
    public final CarouselItem item;
    public final int position;

    public PhotoClickListener(PhotoCarouselAdapter adapter, CarouselItem item, int i) {
        this.adapter = adapter;
        this.item = item;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.carouselActions != null) {
            ZPhotoDetails photo = item.photoData;
            if (photo != null) {
                String url = photo.getUrl();
                // A null URL is tracked as an empty string.
                String photoUrl = url == null ? "" : url;
                ((PhotoCarouselViewModel) adapter.carouselActions).trackMediaClick(adapter.restaurantId, "image", position, photoUrl);
            }
        }
        PhotoCarouselAdapter.PhotoTapListener tapListener = adapter.tapListener;
        if (tapListener != null) {
            tapListener.onPhotoTapped(position);
        }
    }
}
