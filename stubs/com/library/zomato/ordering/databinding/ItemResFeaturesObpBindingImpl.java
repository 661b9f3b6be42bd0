// Stand-in for the generated binding ItemResFeaturesObpBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemResFeaturesObpBindingImpl extends LayoutRootBinding {
    public ItemResFeaturesObpBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
