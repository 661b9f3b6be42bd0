// Stand-in for the generated binding ItemResFeaturesMenuBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemResFeaturesMenuBindingImpl extends LayoutRootBinding {
    public ItemResFeaturesMenuBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
