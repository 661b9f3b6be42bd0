/*
 * Observable contract that gives a restaurant header its title, subtitle, image, counts and
 * bookmark state.
 */
package app.carousel.contract;

import androidx.databinding.Observable;

public interface RestaurantHeaderData2 extends Observable {
    int getBookmarkCount();

    String getImageUrl();

    String getSubtitle();

    String getTitle();

    int getReviewCount();

    boolean isBookmarked();
}
