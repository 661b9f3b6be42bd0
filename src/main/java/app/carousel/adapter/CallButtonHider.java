/*
 * Runnable that hides the given menu image view's call button when run, so it can be posted to
 * hide it after a delay.
 */
package app.carousel.adapter;

import com.zomato.restaurantkit.newRestaurant.view.ZMenuImageView;

public final class CallButtonHider implements Runnable {
    public final ZMenuImageView menuImageView;

    public CallButtonHider(ZMenuImageView zMenuImageView) {
        this.menuImageView = zMenuImageView;
    }

    @Override
    public final void run() {
        menuImageView.setCallButtonShown(false);
    }
}
