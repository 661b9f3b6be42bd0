/*
 * Click listener for carousel pages not yet in the item list. It forwards the tap's position to
 * the adapter's tap listener, read at click time, when one is set.
 */
package app.carousel.adapter;

import android.view.View;

public final class PageClickListener implements View.OnClickListener {
    public final PhotoCarouselAdapter adapter;
    public final int position;

    public PageClickListener(PhotoCarouselAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        PhotoCarouselAdapter.PhotoTapListener tapListener = adapter.tapListener;
        if (tapListener != null) {
            tapListener.onPhotoTapped(position);
        }
    }
}
