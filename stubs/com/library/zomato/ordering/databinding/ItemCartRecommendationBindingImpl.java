// Stand-in for the generated binding ItemCartRecommendationBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemCartRecommendationBindingImpl extends LayoutRootBinding {
    public ItemCartRecommendationBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
