/*
 * Abstract data-binding holder for a card layout: it keeps the root view through ViewDataBinding,
 * final references to an avatar image, a tag and an info container, and a mutable card view model
 * slot.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zomato.ui.android.tags.Tag;

import app.cards.ui.views.CardViewModel;

public abstract class CardLayoutBinding extends ViewDataBinding {

    public final LinearLayout infoContainer;

    public final Tag tagView;

    public final RoundedImageView avatarImage;

    /**
     * Public and non-final with no setter declared here, so the model is assigned directly on the
     * field.
     */
    public CardViewModel cardModel;

    public CardLayoutBinding(Object obj, View view, int i, RoundedImageView roundedImageView, Tag tag, LinearLayout linearLayout) {
        super(obj, view, i);
        this.avatarImage = roundedImageView;
        this.tagView = tag;
        this.infoContainer = linearLayout;
    }
}
