/*
 * Handles the result of a progressive photo load for one carousel page. When the loader delivers a
 * drawable, it hides the spinner and starts a cross-fading Glide load of the full URL into the
 * same ImageView, using that drawable as the placeholder. For the first page it reports media
 * visible to the adapter's view model, on success or on failure. Any exception in either path is
 * logged, and the page falls back to the adapter's plain loadImage.
 */
package app.carousel.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.zomato.commons.logging.ZCrashLogger;
import com.zomato.restaurantkit.R;
import com.zomato.ui.android.utils.ViewUtils;

import com.bumptech.glide.RequestBuilder;
import lib.common.utils.helpers.ResourceUtils;
import app.lib.restaurant.kit.image.ImageLoadCallback;
import app.restaurant.photos.PhotoCarouselViewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public class CarouselImageCallback implements ImageLoadCallback {

	public final PhotoCarouselAdapter.PhotoViewHolder holder;
	public final PhotoCarouselAdapter adapter;
	public final int position;
	public final String url;

	public CarouselImageCallback(final PhotoCarouselAdapter adapter, final PhotoCarouselAdapter.PhotoViewHolder holder, int position, final String url) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
		this.url = url;
	}

	@Override
	public void onResourceReady(Drawable resource, ImageView target) {
		try {
			holder.progressBar.setVisibility(View.GONE);

			DrawableCrossFadeFactory.Builder crossFadeBuilder = new DrawableCrossFadeFactory.Builder();
			crossFadeBuilder.setCrossFadeEnabled(true);
			DrawableCrossFadeFactory transition = crossFadeBuilder.build();
			// Example: a 1080 px screen with 16 px page-side spacing requests an image 1048 px
			// wide, at the height180 dimension.
			RequestBuilder<Drawable> requestBuilder = Glide.with(holder.imageView.getContext())
					.load(url)
					.override(ViewUtils.getScreenWidth() - (ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_page_side) * 2), ResourceUtils.getDimensionPixelSize(R.dimen.height180))
					.placeholder(resource);
			TransitionOptions<DrawableTransitionOptions, Drawable> transitionOptions = new DrawableTransitionOptions();
			transitionOptions.transition(transition);
			transitionOptions.transition(new DrawableCrossFadeFactory.Builder(700).setCrossFadeEnabled(true).build());
			requestBuilder
					.transition(transitionOptions)
					.into(holder.imageView);

			// Only the first page reports media visible; the cast requires carouselCallback to be
			// a PhotoCarouselViewModel.
			if(position == 0) {
				((PhotoCarouselViewModel)adapter.carouselCallback).setMediaVisible(true);
			}
		} catch (Exception e) {
			// Retries with the non-progressive loader, using the same holder, URL and position.
			adapter.loadImage(holder, url, position);
			ZCrashLogger.logMessage("Customisation carousel throws exception from custom onResourceReady");
			ZCrashLogger.logException(e);
		}
	}

	@Override
	public void onLoadFailed(Exception exception) {
		try {
			holder.progressBar.setVisibility(View.GONE);
			if(position == 0) {
				((PhotoCarouselViewModel)adapter.carouselCallback).setMediaVisible(true);
			}

			// The load failure itself is logged after the page state has been updated.
			ZCrashLogger.logException(exception);

		} catch (Exception e) {
			adapter.loadImage(holder, url, position);
			ZCrashLogger.logMessage("Customisation carousel throws exception from custom onLoadFailed");
			ZCrashLogger.logException(e);
		}
	}
}
