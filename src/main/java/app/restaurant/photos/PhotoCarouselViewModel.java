/*
 * Backs a header photo and video carousel with bindable state built from a HeaderData2 item.
 * setItem either builds a PhotoCarouselAdapter once, wiring this object in as its carousel
 * callback and actions and adding a PhotoClickHandler when a listener exists, or refills the
 * existing adapter's items in place. It then copies counts, banner, title and subtitle into fields
 * and notifies bindings. The listener from getPageChangeListener keeps currentPage, the previous
 * and next flags and impression tracking in step as the user swipes, and forwards the page to the
 * MenuViewModelBridge. Banner colours and texts fall back to resource colours or empty strings
 * when no banner is set.
 */
package app.restaurant.photos;

import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zomato.restaurantkit.R;
import com.zomato.ui.android.utils.ViewUtils;
import com.zomato.ui.lib.data.video.NetworkVideoData;
import com.zomato.zdatakit.restaurantModals.FakeReviewsHeaderBanner;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;

import java.util.ArrayList;
import java.util.List;

import analytics.events.AnalyticsEventBuilder;
import app.commons.utils.data.ListUtils;
import lib.common.utils.helpers.ResourceUtils;
import restaurant.ui.PhotoClickHandler;
import app.carousel.adapter.PhotoCarouselAdapter;
import ui.atom.recyclerview.ItemViewModel;
import app.ui.common.header.CarouselItem;
import app.common.ui.views.carousel.CarouselState;
import app.ui.common.header.HeaderData2;
import app.order.ui.menu.viewmodel.MenuViewModelBridge;
import app.ui.common.header.PhotoHeaderData;
import app.ui.common.utils.ColorUtils;

public class PhotoCarouselViewModel extends ItemViewModel<HeaderData2>  implements CarouselState, PhotoCarouselAdapter.PhotoCarouselCallback, PhotoCarouselAdapter.VideoCarouselCallback {

    public String titleText;
    public String subtitleText;

    @Override
    public boolean isMediaVisible() {
        return mediaVisible;
    }

    @Override
    public int getSubtitleColor() {
        // Without a banner the subtitle uses the white resource colour; with one, the banner's
        // colour string is parsed.
        return (banner != null ? ColorUtils.parseColor(banner.getSubtitleColor()) : ResourceUtils.getColor(R.color.sushi_color_white));
    }

    @Override
    public int getOverlayTextColor() {
        return ResourceUtils.getColorWithAlpha(R.color.sushi_black, 0.7f);
    }

    @Override
    public int getSubtitleVisibility() {
        return TextUtils.isEmpty(subtitleText) ? View.GONE : View.VISIBLE;
    }

    public PhotoCarouselAdapter adapter;
    public MenuViewModelBridge listener;

    /**
     * The listener may be null; tap handling, see-all and page forwarding are then skipped.
     */
    public PhotoCarouselViewModel(MenuViewModelBridge listener) {
        this.listener = listener;
    }
    /**
     * Stays 0 until setItem sets it to 1.0.
     */
    public Float aspectRatio = 0f;
    public int currentPage = 0;
    public boolean hasNext = false;
    public boolean hasPrevious = false;
    public boolean hideSeeAll = false;
    public boolean showBanner = false;
    public FakeReviewsHeaderBanner banner;
    public int photoCount;
    public boolean multiMedia = true;
    public boolean loading = false;
    public boolean mediaVisible= true;

    @Override
    public void setItem(HeaderData2 item) {
        // A null item leaves all state untouched and sends no notifications.
        if(item == null) return;
        aspectRatio = 1.0f;
        label = item.label;
        headerData = item.headerData;
        thumbUrl = item.getThumbUrl();
        // The adapter is built only when carousel items are present; with none it stays null, and
        // a later call tries to build it again.
        if (adapter == null) {
            PhotoCarouselAdapter newAdapter;
            if (!ListUtils.isEmpty(item.getCarouselItems())) {
                // Without multi-media only the first item is shown
                List<CarouselItem> photos = new ArrayList<>(item.multiMedia ? 1 : item.getCarouselItems().size());
                if (!item.multiMedia) {
                    photos.add(item.getCarouselItems().get(0));
                } else {
                    photos.addAll(item.getCarouselItems());
                }
                // When multiMedia is false the adapter holds one item, so its total is 1 rather
                // than the item's photo count.
                int count = item.multiMedia ? item.getPhotoCount() : 1;
                newAdapter = new PhotoCarouselAdapter(photos, count, item.getResId(), item.getPhotoCategory(), item.useThumbnails);
                newAdapter.prioritizeLoad = item.prioritizeLoad;
                if (listener != null) {
                    newAdapter.tapListener = new PhotoClickHandler(item, newAdapter, listener);
                }
            } else {
                newAdapter = null;
            }
            adapter = newAdapter;
            if(adapter!= null) {
                // Callbacks are wired before the first impression is tracked; page 0 is tracked
                // here and later pages from onPageSelected.
                adapter.carouselCallback = this;
                adapter.carouselActions = this;
                trackItemImpression(0);
            }
            notifyPropertyChanged(107);
        } else {
            // On reuse the adapter keeps its callbacks and tap listener, and the list is cleared
            // first, so no stale items remain even when the new item has none.
            adapter.totalCount = item.multiMedia ? item.getPhotoCount() : 1;
            adapter.restaurantId = item.getResId();
            adapter.items.clear();
            if (!ListUtils.isEmpty(item.getCarouselItems())) {
                if (!item.multiMedia) {
                    adapter.items.add(item.getCarouselItems().get(0));
                } else {
                    adapter.items.addAll(item.getCarouselItems());
                }
            }
            adapter.notifyDataSetChanged();
        }
        // Media visibility follows the type of the first carousel item only: "media" shows it, and
        // any other type or a null first entry hides it. With no items the previous visibility is
        // kept.
        if (item.getCarouselItems() != null && item.getCarouselItems().size() > 0) {
            CarouselItem photoData = item.getCarouselItems().get(0);
            if (photoData != null && photoData.type != null && photoData.type.equals("media")) {
                setMediaVisible(true);
            } else {
                setMediaVisible(false);
            }
        }
        notifyPropertyChanged(627);
        photoCount = item.getPhotoCount();
        multiMedia = item.multiMedia;
        position = item.getSelectedIndex();
        // photoCount and totalCount take the full photo count even when multiMedia is false,
        // unlike the adapter's total.
        totalCount = item.getPhotoCount();
        hideSeeAll = item.hideSeeAll;
        showBanner = item.isFakeReview();
        banner = item.banner;
        // Runs after position is taken from the selected index, so the arrows match that index; it
        // does nothing while the adapter is null.
        updateNavigation(position);
        imageUrl = item.imageUrl;

        // A null title or subtitle object gives null text, which the visibility getters treat as
        // empty and hide.
        titleText = item.getTitle() != null ? item.getTitle().getText() : null;
        subtitleText = item.getSubtitle() != null ? item.getSubtitle().getText() : null;

        // Refreshes every binding, covering the fields assigned above without their own
        // notification.
        notifyChange();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public int getCarouselHeight() {
        // Height is the screen width divided by 1.5; for example, a 1080-pixel-wide screen gives
        // 720.
        return (int) (ViewUtils.getScreenWidth() / (1.5f));
    }

    /**
     * An unchanged value returns early, so bindings are notified only on a real change.
     */
    public void setHasPrevious(boolean hasPrevious) {
        if(this.hasPrevious == hasPrevious)
            return;
        this.hasPrevious = hasPrevious;
        notifyPropertyChanged(463);
    }

    @Override
    public boolean isMultiMedia() {
        return multiMedia;
    }

    public void setHasNext(boolean hasNext) {
        if(this.hasNext == hasNext)
            return;
        this.hasNext = hasNext;
        notifyPropertyChanged(464);
    }

    @Override
    public String getBannerTitle(){
        return banner != null && banner.getTitle() != null ? banner.getTitle() : "";
    }

    @Override
    public String getBannerSubtitle(){
        return banner != null && banner.getSubtitle() != null ? banner.getSubtitle() : "";
    }

    @Override
    public String getBannerImage(){
        return banner != null && banner.getImage() != null ? banner.getImage() : "";
    }

    @Override
    public int getBackgroundColor() {
        return banner != null ? ColorUtils.parseColor(banner.getBackgroundColor()) : ResourceUtils.getColor(R.color.sushi_color_red);
    }

    @Override
    public int getTitleColor() {
        return banner != null ? ColorUtils.parseColor(banner.getTitleColor()) : ResourceUtils.getColor(R.color.sushi_color_white);
    }

    @Override
    public int getSpanCount() {
        return 6;
    }

    @Override
    public int getTopSpacing() {
        // No top spacing when the header carries a non-empty label, otherwise the mini spacing.
        return ResourceUtils.getDimensionPixelSize(headerData != null && !TextUtils.isEmpty(headerData.label) ? R.dimen.dimen_0 : R.dimen.sushi_spacing_mini);
    }

    /**
     * Previous is hidden on the first page or when the adapter has a single page, and next only on
     * the last page. With 3 pages, position 1 shows both arrows and position 2 shows only
     * previous; with 1 page both are hidden.
     */
    public final void updateNavigation(int position) {
        if(adapter == null)
            return;
        if (position == 0 || adapter.getCount() == 1)
            setHasPrevious(false);
        else
            setHasPrevious(true);
        if (position == adapter.getCount() - 1)
            setHasNext(false);
        else
            setHasNext(true);
    }

    @Override
    public void showPreviousPhoto() {
        // Loading is flagged first, then -1 is stored in position as a step value rather than a
        // page index.
        setLoading(true);
        setPosition(-1);
    }

    /**
     * Hiding media also clears both arrows; showing it does not restore them, which is left to
     * updateNavigation.
     */
    public void setMediaVisible(boolean mediaVisible) {
        this.mediaVisible = mediaVisible;
        notifyPropertyChanged(673);
        if (!this.mediaVisible) {
            setHasPrevious(false);
            setHasNext(false);
        }
    }

    @Override
    public String getCounterText() {
        // With see-all hidden, the counter shows the 1-based page against photoCount (page index 2
        // of 5 gives 3 and 5) and is empty for one photo; otherwise it shows the gallery text.
        if (hideSeeAll)
            return (photoCount > 1 ? ResourceUtils.getString(R.string.order_multiple_photo, (currentPage + 1), photoCount) : "");
        else
            return ResourceUtils.getString(R.string.view_gallery);
    }

    @Override
    public void showNextPhoto() {
        setLoading(true);
        setPosition(+1);
    }

    @Override
    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int page) {
                // trackItemImpression marks each item viewed, so revisiting a page sends no second
                // impression.
                trackItemImpression(page);
                currentPage = page;
                if (adapter == null)
                    return;
                updateNavigation(page);
                notifyPropertyChanged(149);
                if (listener != null)
                    listener.onCurrentItemChanged(page);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    @Override
    public String getImageUrl() {
        // An empty imageUrl falls back to the thumbnail only on the first page, else to a vector
        // reference string built from the drawable id.
        if (TextUtils.isEmpty(imageUrl)) {
            if (currentPage == 0 && !TextUtils.isEmpty(thumbUrl)) {
                return thumbUrl;
            }
            return "vector://" + R.drawable.ic_bg;
        }
        return imageUrl;
    }

    public int totalCount = 0;
    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public void setPosition(int position) {
        // Stores any value, including the negative step from showPreviousPhoto, without range
        // checks.
        this.position = position;
        notifyPropertyChanged(422);
    }

    @Override
    public int getPosition() {
        return position;
    }

    public String imageUrl = "";
    public int position = 0;
    @Override
    public Integer  getBannerVisibility() {
        int showBanner = this.showBanner ? View.VISIBLE : View.GONE;
        return showBanner;
    }
    public String label = "";
    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void onSeeAllClicked() {
        // Taps are ignored while see-all is hidden.
        if(listener != null && !hideSeeAll)
            listener.onSeeAllPhotos();
    }

    public PhotoHeaderData headerData;
    public String thumbUrl = "";



    @Override
    public int getDividerVisibility() {
        int count = photoCount;
        return View.GONE;
    }

    @Override
    public boolean showSeeAll() {
        return !hideSeeAll;
    }


    @Override
    public String getTitleText() {
        return titleText;
    }

    @Override
    public String getSubtitleText() {
        return subtitleText;
    }

    @Override
    public int getTitleVisibility() {
        return TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE;
    }

    @Override
    public String getHeaderLabel() {
        return headerData != null ? headerData.label : "";
    }

    @Override
    public int getHeaderCount() {
        return headerData != null ? headerData.count : 0;
    }


    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyPropertyChanged(676);
    }

    @Override
    public PagerAdapter getAdapter() {
        return adapter;
    }

    @Override
    public float getAspectRatio() {
        return aspectRatio;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public int getWhiteColor() {
        return ResourceUtils.getColor(R.color.sushi_white);
    }

    @Override
    public int getTextBlockVisibility() {
        // The text block is hidden only when both title and subtitle are hidden.
        return getTitleVisibility() == View.GONE && getSubtitleVisibility() == View.GONE ? View.GONE : View.VISIBLE;
    }

    public final void trackItemImpression(int position) {
        // The adapter must be set; pages whose item is not fetched yet, and null entries, are
        // skipped.
        CarouselItem item = position < adapter.items.size() ? adapter.items.get(position) : null;
        if(item == null)
            return;
        // The viewed flag lives on the CarouselItem object, so each object reports at most one
        // impression across page changes.
        if(!item.viewed) {
            item.viewed = true;
            // Only "clickable_photo" and "media" items send events; other types are still marked
            // viewed, and a null url is sent as an empty string.
            if (item.type != null && item.type.equals("clickable_photo")) {
                ZPhotoDetails photo = item.photoData;
                if (photo != null) {
                    String url = photo.getUrl();
                    trackImpression(adapter.restaurantId, "image", position, (url != null ? url : ""));
                }
            } else if (item.type != null && item.type.equals("media")) {
                NetworkVideoData video = item.videoData;
                if (video != null) {
                    String url = video.getUrl();
                    trackImpression(adapter.restaurantId, "video", position, (url != null ? url : ""));
                }
            }
        }
    }

    /**
     * Sends the tap event in the same layout as trackImpression: restaurant id and position as
     * strings, then the media type and url.
     */
    public void trackMediaClick(int restaurantId, String type, int position, String url) {
        AnalyticsEventBuilder event = AnalyticsEventBuilder.builder();
        event.setEventName("ResOBPTapped");
        event.setVar1(String.valueOf(restaurantId));
        event.setVar2(type);
        event.setVar3(String.valueOf(position));
        event.setVar4(url);
        event.send();
    }

    public void trackImpression(int restaurantId, String type, int position, String url) {
        AnalyticsEventBuilder event = AnalyticsEventBuilder.builder();
        event.setEventName("ResOBPImpression");
        event.setVar1(String.valueOf(restaurantId));
        event.setVar2(type);
        event.setVar3(String.valueOf(position));
        event.setVar4(url);
        event.send();
    }
}
