package app.carousel.adapter;

import com.zomato.commons.helpers.Strings;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;

import t9.d;
import t9.f_2;
import t9.y;

/**
 * Loads the fetched photo into the requesting holder. Failures are ignored, and the page stays
 * without an image.
 */
public class PhotoDetailsCallback implements f_2<ZPhotoDetails> {
	public final PhotoCarouselAdapter adapter;
	public final PhotoCarouselAdapter.PhotoViewHolder holder;

	public PhotoDetailsCallback(final PhotoCarouselAdapter adapter, final PhotoCarouselAdapter.PhotoViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onResponse(d<ZPhotoDetails> call, y<ZPhotoDetails> response) {
		ZPhotoDetails zPhotoDetails = response.b;
		if(zPhotoDetails != null && !Strings.isEmpty(zPhotoDetails.getId()) && !Strings.isEmpty(zPhotoDetails.getUrl())) {
			// Always passes position 0, so the load uses type 6 and may mark media visible,
			// whatever the page's real position.
			adapter.loadImage(holder, zPhotoDetails.getUrl(), 0);
		}
	}

	@Override
	public void onFailure(d<ZPhotoDetails> call, Throwable throwable) {
	}
}
