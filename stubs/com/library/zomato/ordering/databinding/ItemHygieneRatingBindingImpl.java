// Stand-in for the generated binding ItemHygieneRatingBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemHygieneRatingBindingImpl extends LayoutRootBinding {
    public ItemHygieneRatingBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
