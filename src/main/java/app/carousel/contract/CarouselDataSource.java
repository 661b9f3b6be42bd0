/*
 * Observable contract a carousel reads for its title, per-index item URLs, load state and
 * selection.
 */
package app.carousel.contract;

import androidx.databinding.Observable;

public interface CarouselDataSource extends Observable {
    String getCarouselTitle();

    String getItemUrl(int i);

    boolean hasMoreItems();

    boolean isItemLoaded(int i);

    void onItemSelected(int i);
}
