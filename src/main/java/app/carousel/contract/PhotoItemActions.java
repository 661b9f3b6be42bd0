package app.carousel.contract;

import android.view.View;

import g7.m.i;

/**
 * Supplies a page's click listener together with its item id and position.
 */
public interface PhotoItemActions extends i {
    View.OnClickListener getClickListener();

    int getItemId();

    int getPosition();
}
