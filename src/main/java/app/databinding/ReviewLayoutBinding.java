/*
 * Abstract binding that wraps one review text snippet view and a review model, which subclasses
 * receive through setReviewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zomato.library.mediakit.reviews.views.ReviewTextSnippetForList;

import lib.reviews.data.models.ReviewModel;

public abstract class ReviewLayoutBinding extends ViewDataBinding {

    public static final int defaultPosition = 0;

    public final ReviewTextSnippetForList reviewSnippet;

    /**
     * This class never assigns it; setReviewModel is the declared entry point for the model.
     */
    public ReviewModel reviewModel;

    public ReviewLayoutBinding(Object obj, View view, int i, ReviewTextSnippetForList reviewTextSnippetForList) {
        super(obj, view, i);
        this.reviewSnippet = reviewTextSnippetForList;
    }

    public abstract void setReviewModel(ReviewModel reviewModel);
}
