/*
 * Click listener for video pages in the photo carousel. It does nothing unless the adapter has
 * carouselActions. In that case it tracks a video click with the item's URL, then asks the view
 * model's listener for its video interaction to open the captured video full screen. Each step
 * after tracking is skipped silently when its listener or interaction is null.
 */
package app.carousel.adapter;

import android.view.View;

import com.zomato.ui.lib.data.video.NetworkVideoData;
import com.zomato.ui.lib.organisms.snippets.video.data.VideoAllControlsType1Data;
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.PlaybackInfo;

import app.restaurant.photos.PhotoCarouselViewModel;
import uikit.core.lib.base.organisms.snippets.video.controls.interaction.CarouselVideoInteraction;
import app.ui.common.header.CarouselItem;
import app.order.ui.menu.viewmodel.MenuViewModelBridge;

public final class VideoClickListener implements View.OnClickListener {
    public final PhotoCarouselAdapter adapter;
    public final CarouselItem item;
    public final int position;
    public final NetworkVideoData video;

    public VideoClickListener(PhotoCarouselAdapter adapter, CarouselItem item, int i, NetworkVideoData networkVideoData) {
        this.adapter = adapter;
        this.item = item;
        this.position = i;
        this.video = networkVideoData;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.carouselActions != null) {
            NetworkVideoData itemVideo = item.videoData;
            if (itemVideo != null) {
                String url = itemVideo.getUrl();
                // A missing URL is tracked as an empty string. Tracking is skipped when the item
                // has no video data, but the full-screen step still runs.
                String videoUrl = url == null ? "" : url;
                ((PhotoCarouselViewModel) adapter.carouselActions).trackMediaClick(adapter.restaurantId, "video", position, videoUrl);
            }
            // Built from the video passed in at construction, not re-read from the item.
            VideoAllControlsType1Data data = new VideoAllControlsType1Data(video);
            MenuViewModelBridge carouselState = ((PhotoCarouselViewModel) adapter.carouselActions).listener;
            if (carouselState != null) {
                CarouselVideoInteraction carouselVideoInteraction = carouselState.getCarouselVideoInteraction();
                if (carouselVideoInteraction != null) {
                    carouselVideoInteraction.onFullScreenClicked(data, new PlaybackInfo(0));
                }
            }
        }
    }
}
