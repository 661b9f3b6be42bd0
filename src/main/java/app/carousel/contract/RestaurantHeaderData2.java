package app.carousel.contract;

import g7.m.i;

/**
 * Read-only header values; every member is a getter.
 */
public interface RestaurantHeaderData2 extends i {
    int getBookmarkCount();

    String getImageUrl();

    String getSubtitle();

    String getTitle();

    int getTitleColor();

    boolean isBookmarked();
}
