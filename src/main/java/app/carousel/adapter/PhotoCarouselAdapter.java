/*
 * Pages a restaurant's photo and video carousel. It reports totalCount pages while items may hold
 * fewer, so pages past the loaded list trigger fetches. instantiateItem picks a layout by item
 * type. Photo pages go through bindItem, which loads a known URL directly or progressively, asks
 * the photo API for details when only an id is known, and calls fetchMorePhotos for null slots or
 * other types. Fetched photos are written into items at their adapter index, and the requesting
 * holder is then bound. The listener and callback fields are read at event time by the click and
 * image-load classes in this package.
 */
package app.carousel.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zomato.commons.logging.ZCrashLogger;
import com.zomato.restaurantkit.R;
import com.zomato.ui.lib.atom.ZIconFontTextView;
import com.zomato.ui.lib.data.image.ImageData;
import com.zomato.ui.lib.data.video.NetworkVideoData;
import com.zomato.ui.lib.organisms.snippets.media.MediaSnippetType1VideoData;
import com.zomato.ui.lib.organisms.snippets.media.MediaSnippetType1VideoVM;
import com.zomato.ui.lib.organisms.snippets.media.MediaSnippetType1VideoView;
import com.zomato.ui.lib.utils.ViewUtilsKtKt;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;
import com.zomato.zimageloader.ZImageLoader;

import app.network.api.service.ServiceFactory;
import app.commons.utils.data.ListUtils;
import lib.common.utils.helpers.Prefs;
import app.lib.restaurant.kit.config.AppConfigHolder;
import app.lib.restaurant.kit.image.ProgressiveImageLoader;
import app.lib.restaurant.kit.network.PhotoFetchTask;
import app.lib.restaurant.kit.network.RestaurantPhotoApi;
import app.restaurant.photos.PhotoCarouselViewModel;
import app.ui.common.header.CarouselItem;
import app.client.main.helpers.AppConfigWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import androidx.viewpager.widget.PagerAdapter;

public class PhotoCarouselAdapter extends PagerAdapter {
	/**
	 * Page count reported to the pager; it also caps how many photos fetchMorePhotos requests near
	 * the end.
	 */
	public int totalCount;
	public int restaurantId;
	public String sourceId;
	/**
	 * When true, bindItem loads the thumbnail before the full image through ProgressiveImageLoader
	 * instead of the plain loader.
	 */
	public boolean useThumbnails;
	/**
	 * With the default true, every page except position 0 gets load type 2 in loadImage; position
	 * 0 always gets type 6.
	 */
	public boolean prioritizeLoad = true;
	/**
	 * Indexed by adapter position and may be sparse: slots between the loaded items and newly
	 * fetched photos are padded with null.
	 */
	public ArrayList<CarouselItem> items;
	public PhotoTapListener tapListener;
	/**
	 * When set, it must be a PhotoCarouselViewModel, because the image callbacks cast it to report
	 * media visibility.
	 */
	public PhotoCarouselCallback carouselCallback;
	/**
	 * Cast to PhotoCarouselViewModel by the click listeners for click tracking and for opening
	 * video full screen.
	 */
	public VideoCarouselCallback carouselActions;

	public interface PhotoCarouselCallback {
	}

	public interface PhotoTapListener {
		void onPhotoTapped(int position);
	}

	public interface VideoCarouselCallback {
	}

	public PhotoCarouselAdapter(List<CarouselItem> carouselItems, int numPhotos, int restId, String sourceId, boolean useThumbnails) {
		// numPhotos is the list's initial capacity, so a negative count makes the constructor
		// throw IllegalArgumentException.
		items = new ArrayList<>(numPhotos);
		items.addAll(carouselItems);
		this.totalCount = numPhotos;
		this.restaurantId = restId;
		this.sourceId = sourceId;
		this.useThumbnails = useThumbnails;
	}

	/**
	 * Fetches up to four photos, starting at the photo index that matches an adapter position,
	 * then writes them into items and binds the first one into vh. A RejectedExecutionException
	 * from starting the task is logged and the fetch is dropped.
	 */
	public final void fetchMorePhotos(final int position, final PhotoViewHolder vh) {
		try {
			// Media items before this position are not part of the photo index
			int mediaSnippetOffset = 0;
			// Counts media items before position. The loop stops at items.size(), so positions
			// past the list count only loaded items. Example: items [photo, media, photo] at
			// position 3 give offset 1, so photo index 2 is requested.
			for(int i = 0; i < position && i < items.size(); i++) {
				if(items != null && items.get(i) != null && items.get(i).type != null && "media".equals(items.get(i).type)) {
					mediaSnippetOffset++;
				}
			}

			final int offset = mediaSnippetOffset;

			int startIndex = position - offset;
			// Clamped at zero, so a request never starts at a negative photo index.
			startIndex = startIndex < 0 ? 0 : startIndex;
			// Example: with totalCount 10, position 8 asks for 2 photos; at position 3 the cap of
			// 4 applies.
			int numPhotosToFetch = (totalCount - position) < 4 ? (totalCount - position) : 4;
			PhotoFetchTask photoTask = new PhotoFetchTask(restaurantId, startIndex, numPhotosToFetch, sourceId)
			{
				@Override
				public void onPhotosFetched(ArrayList<ZPhotoDetails> photos, int start, int numPhotos) {
					// Shifts the photo-index start back into adapter positions; for example, start
					// 2 with offset 1 becomes 3.
					start += offset;
					if (!(ListUtils.isEmpty(photos)) && PhotoCarouselAdapter.this.items != null) {
						for (int i = 0; i < photos.size(); i++) {
							int insertIndex = start + i;
							// Existing slots are replaced; anything past the end is appended at its index,
							// with empty slots before it left null.
							if (insertIndex < items.size()) {
								items.set(insertIndex, new CarouselItem("clickable_photo", null, photos.get(insertIndex - start)));
							} else {
								// Example: with items size 3 and start 5, indexes 3 and 4 are
								// padded with null before the photos land at 5 and 6.
								while (items.size() < insertIndex) {
									items.add(null);
								}
								items.add(new CarouselItem("clickable_photo", null, photos.get(i)));
							}
						}
						// Tells the pager the data changed, then binds the photo now at start into
						// the holder that asked for the fetch.
						notifyDataSetChanged();

						bindItem(start, vh);
					}
					items.size();
				}
			};
			photoTask.start();
		} catch(RejectedExecutionException e) {
			ZCrashLogger.logException(e);
		}
	}

	/**
	 * Plain, non-progressive load that shows the holder's progress bar. For position 0, it reports
	 * media visible on both success and failure. It does nothing for a null holder or image view.
	 */
	public final void loadImage(final PhotoViewHolder holder, String url, final int position) {
		if(holder != null && holder.imageView != null) {
			int loadType = (prioritizeLoad && (position != 0)) ? 2 : 6;
			ZImageLoader.LoadListener callback = new ZImageLoader.LoadListener() {
				@Override
				public void onLoadComplete(View view, Bitmap bitmap) {
					// Nothing is reported when carouselCallback is unset at the moment the load
					// finishes.
					if (carouselCallback == null) {
						return;
					}
					if (position == 0) {
						((PhotoCarouselViewModel) carouselCallback).setMediaVisible(true);
					}
				}

				@Override
				public void onLoadStarted(View view) {

				}

				@Override
				public void onLoadFailed(View view) {
					if(carouselCallback == null) {
						return;
					}
					if(position == 0) {
						((PhotoCarouselViewModel)carouselCallback).setMediaVisible(true);
					}
				}
			};
			ZImageLoader.loadImageWithProgress(holder.imageView, holder.progressBar, url, loadType, callback);
		}
	}

	/**
	 * Binds items[position] into holder; position must be below items.size(), or get throws.
	 * Photos and review banners with a URL load at once. A photo with only an id is resolved
	 * through the photo API first. Null slots and other types start fetchMorePhotos instead.
	 */
	public final void bindItem(int position, PhotoViewHolder holder) {
		if(items.get(position) != null && items.get(position).type != null && ("clickable_photo".equals(items.get(position).type) || "FAKE_REVIEW_BANNER".equals(items.get(position).type))) {
			ZPhotoDetails photo = items.get(position).photoData;
			// Banners pass without an id, while clickable photos need a non-empty id.
			if(photo != null && (!TextUtils.isEmpty(photo.getId()) || "FAKE_REVIEW_BANNER".equals(items.get(position).type))) {
				if(!TextUtils.isEmpty(photo.getUrl())) {
					String url = photo.getUrl();
					if(useThumbnails) {
						String fullUrl = photo.getUrl();
						String thumbnailUrl = photo.getThumbUrl();
						boolean isThumbnailPreviouslyLoaded = photo.isThumbLoaded();
						// The spinner is hidden and the image shown up front; the progressive load
						// is given a grey placeholder colour instead.
						holder.progressBar.setVisibility(View.GONE);
						holder.imageView.setVisibility(View.VISIBLE);

						try {
							ProgressiveImageLoader.load(holder.imageView, thumbnailUrl, fullUrl, R.color.sushi_grey_300, new CarouselImageCallback(this, holder, position, fullUrl), isThumbnailPreviouslyLoaded, holder.itemView.getContext());
						} catch (Exception e) {
							loadImage(holder, fullUrl, position);
							ZCrashLogger.logMessage("Customisation carousel throws exception");
							ZCrashLogger.logException(e);
						}

						// Set on both paths, so the next bind of this photo tells the progressive
						// loader the thumbnail was already loaded.
						photo.setThumbLoaded(true);
					} else {
						loadImage(holder, url, position);
					}

				} else {
					// Only the id is known: photo details are requested, and PhotoDetailsCallback
					// loads the returned URL into this holder.
					RestaurantPhotoApi api = ServiceFactory.create(RestaurantPhotoApi.class);
					api.getPhotoDetails(photo.getId(), Prefs.getString("access_token", ""), "both",
							((AppConfigWrapper) AppConfigHolder.config).data.getUserId()).enqueue(new PhotoDetailsCallback(this, holder));
				}
			}
		} else {
			fetchMorePhotos(position, holder);
		}

	}


	@Override

	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = LayoutInflater.from(container.getContext());

		View pageView;
		if(position < items.size()) {
			final CarouselItem item = items.get(position);
			if(item != null && item.type != null && (item.type.equals("clickable_photo") || item.type.equals("FAKE_REVIEW_BANNER"))) {
				pageView = inflater.inflate(R.layout.item_restaurant_photos_pager, null);
				PhotoViewHolder holder = new PhotoViewHolder(pageView);
				holder.imageView.setOnClickListener(new PhotoClickListener(this, item, position));
				bindItem(position, holder);
			} else if (item != null && item.type != null && item.type.equals("media")) {
				pageView = inflater.inflate(R.layout.item_restaurant_photos_pager_video_item,  null);
				// Gives the play button a translucent black oval with a thin white stroke.
				ViewUtilsKtKt.setOvalBackgroundWithStroke(pageView.findViewById(R.id.item_restaurant_page_video_view_button), pageView.getContext().getResources().getColor(R.color.color_black_alpha_fifty), pageView.getContext().getResources().getColor(R.color.sushi_white), pageView.getContext().getResources().getDimensionPixelOffset(R.dimen.sushi_stoke_width_small));
				ImageView imageView = (ImageView) pageView.findViewById(R.id.item_restaurant_page_image_view);
				ProgressBar progressBar = (ProgressBar) pageView.findViewById(R.id.progress_bar_restaurant_header_pager_item);
				ZIconFontTextView videoPlayButton = (ZIconFontTextView)pageView.findViewById(R.id.item_restaurant_page_video_view_button);
				NetworkVideoData networkVideoData = items.get(position).videoData;
				// Without video data the page stays unbound, with no click listeners and no
				// thumbnail.
				if(networkVideoData != null) {
					VideoClickListener clickListener = new VideoClickListener(this, item, position, networkVideoData);
					imageView.setOnClickListener(clickListener);
					videoPlayButton.setOnClickListener(clickListener);
					String thumbNailImageData = networkVideoData.getThumbnail();
					if (thumbNailImageData != null) {
						ZImageLoader.loadImage(imageView, thumbNailImageData);
					}
				}
			} else if(item != null && item.type != null && item.type.equals("media_type_2")) {
				// media_type_2 pages are a self-contained video snippet view whose view model is
				// wired to its player view and binding; the adapter keeps no reference to it.
				NetworkVideoData networkVideoData = items.get(position).videoData;
				MediaSnippetType1VideoData data = new MediaSnippetType1VideoData();
				data.setFrom(networkVideoData);
				MediaSnippetType1VideoView videoView = new MediaSnippetType1VideoView(container.getContext());
				videoView.initView();
				MediaSnippetType1VideoVM viewModel = new MediaSnippetType1VideoVM(videoView.getPlayerView(), data, videoView.getBinding(), null);
				viewModel.setItem(data);
				videoView.getBinding().setViewModel(viewModel);
				videoView.setVideoVM(viewModel);
				pageView = videoView;
			} else {
				// Null or unrecognised items still get a blank View, so the pager always receives
				// a page for the position.
				pageView = new View(container.getContext());
			}
		} else {
			pageView = inflater.inflate(R.layout.item_restaurant_photos_pager, null);
			PhotoViewHolder holder = new PhotoViewHolder(pageView);
			holder.imageView.setOnClickListener(new PageClickListener(this, position));
			fetchMorePhotos(position, holder);
		}

		// Pages inflated with a null parent carry no layout params, so match-parent params are
		// supplied when adding.
		container.addView(pageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return pageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public int getCount() {
		// Returns totalCount rather than items.size(), so the pager shows pages for photos not
		// fetched yet.
		return totalCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// instantiateItem returns the page view itself as the key, so identity is the match.
		return view == o;
	}

	/**
	 * Finds the image, progress bar and play button views in a page; used both for photo pages and
	 * for pages waiting on a fetch.
	 */
	public class PhotoViewHolder {
		public View itemView;
		public ImageView imageView;
		public ProgressBar progressBar;
		public ZIconFontTextView playButton;

		public PhotoViewHolder(View itemView) {
			this.itemView = itemView;
			imageView = (ImageView)itemView.findViewById(R.id.item_restaurant_page_image_view);
			progressBar = (ProgressBar)itemView.findViewById(R.id.progress_bar_restaurant_header_pager_item);
			playButton = (ZIconFontTextView)itemView.findViewById(R.id.item_restaurant_page_video_view_button);
		}
	}

}
