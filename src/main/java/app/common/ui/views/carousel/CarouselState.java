/*
 * Declares what a restaurant header's photo carousel binds: pager adapter and page listener, page
 * and total for the counter, loading state, arrow and see-all actions, sizes and span count, texts
 * with their colours and visibilities, and a banner. Extending Observable lets data binding hear
 * when these values change, so implementations notify on change.
 */
package app.common.ui.views.carousel;

import androidx.databinding.Observable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** What a restaurant header's photo carousel view binds: its pages, arrows, counter, texts and banner. */
public interface CarouselState extends Observable {
    PagerAdapter getAdapter();

    ViewPager.OnPageChangeListener getPageChangeListener();

    int getCurrentPage();

    int getTotalCount();

    int getPosition();

    /**
     * Position and loading are the only values with setters here; everything else is read-only to
     * the view.
     */
    void setPosition(int position);

    boolean isLoading();

    void setLoading(boolean loading);

    void showPreviousPhoto();

    void showNextPhoto();

    void onSeeAllClicked();

    boolean showSeeAll();

    boolean isMediaVisible();

    boolean isMultiMedia();

    int getCarouselHeight();

    float getAspectRatio();

    int getSpanCount();

    int getTopSpacing();

    String getCounterText();

    String getImageUrl();

    String getLabel();

    String getHeaderLabel();

    int getHeaderCount();

    String getTitleText();

    String getSubtitleText();

    int getTitleVisibility();

    int getSubtitleVisibility();

    int getTextBlockVisibility();

    int getDividerVisibility();

    int getTitleColor();

    int getSubtitleColor();

    int getOverlayTextColor();

    int getWhiteColor();

    int getBackgroundColor();

    /**
     * Boxed, unlike the other visibility getters, so an implementation may return null.
     */
    Integer getBannerVisibility();

    String getBannerTitle();

    String getBannerSubtitle();

    String getBannerImage();
}
