/*
 * Abstract binding for a rating prompt with a star rating bar and submit and skip buttons; the
 * rating view model is supplied through setRatingModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zomato.ui.lib.atom.ZButton;
import com.zomato.ui.lib.organisms.snippets.ratingBar.ZStarRatingBar;

import app.common.snippets.RatingViewModel;

public abstract class RatingLayoutBinding extends ViewDataBinding {

    public static final int defaultRating = 0;

    public RatingViewModel ratingModel;

    public final ZButton skipButton;

    public final ZButton submitButton;

    public final ZStarRatingBar ratingBar;

    /**
     * The first ZButton argument becomes submitButton and the second becomes skipButton, so
     * swapping them at a call site swaps the two buttons.
     */
    public RatingLayoutBinding(Object obj, View view, int i, ZStarRatingBar zStarRatingBar, ZButton zButton, ZButton zButton2) {
        super(obj, view, i);
        this.ratingBar = zStarRatingBar;
        this.submitButton = zButton;
        this.skipButton = zButton2;
    }

    public abstract void setRatingModel(RatingViewModel ratingViewModel);
}
