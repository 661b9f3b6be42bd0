package app.carousel.contract;

import g7.m.i;

/**
 * Per-item methods all address items by the same integer index.
 */
public interface CarouselDataSource extends i {
    String getCarouselTitle();

    String getItemUrl(int i);

    boolean hasMoreItems();

    boolean isItemLoaded(int i);

    void onItemSelected(int i);
}
