/*
 * Abstract binding holding a flow layout for tags and a tag view model, which subclasses receive
 * through the abstract setTagModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zomato.ui.lib.molecules.FlowLayout;

import app.common.snippets.TagViewModel;

public abstract class TagLayoutBinding extends ViewDataBinding {

    public static final int defaultFlag = 0;

    public TagViewModel tagModel;

    public final FlowLayout tagLayout;

    public TagLayoutBinding(Object obj, View view, int i, FlowLayout flowLayout) {
        super(obj, view, i);
        this.tagLayout = flowLayout;
    }

    public abstract void setTagModel(TagViewModel tagViewModel);
}
