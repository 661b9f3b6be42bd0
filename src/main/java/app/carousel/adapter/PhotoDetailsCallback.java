/*
 * Receives the photo details that bindItem requests for a photo known only by id, and loads the
 * returned URL into the waiting holder. Responses lacking an id or URL, and failed calls, leave
 * the page unchanged.
 */
package app.carousel.adapter;

import com.zomato.commons.helpers.Strings;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhotoDetailsCallback implements Callback<ZPhotoDetails> {
	public final PhotoCarouselAdapter adapter;
	public final PhotoCarouselAdapter.PhotoViewHolder holder;

	public PhotoDetailsCallback(final PhotoCarouselAdapter adapter, final PhotoCarouselAdapter.PhotoViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onResponse(Call<ZPhotoDetails> call, Response<ZPhotoDetails> response) {
		ZPhotoDetails zPhotoDetails = response.body();
		if(zPhotoDetails != null && !Strings.isEmpty(zPhotoDetails.getId()) && !Strings.isEmpty(zPhotoDetails.getUrl())) {
			// Passes position 0, so loadImage uses load type 6 and reports media visible when
			// carouselCallback is set.
			adapter.loadImage(holder, zPhotoDetails.getUrl(), 0);
		}
	}

	@Override
	public void onFailure(Call<ZPhotoDetails> call, Throwable throwable) {
	}
}
