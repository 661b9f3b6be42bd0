/*
 * Observable contract that exposes a photo item's click listener, id and position.
 */
package app.carousel.contract;

import android.view.View;

import androidx.databinding.Observable;

public interface PhotoItemActions extends Observable {
    View.OnClickListener getClickListener();

    int getItemId();

    int getPosition();
}
