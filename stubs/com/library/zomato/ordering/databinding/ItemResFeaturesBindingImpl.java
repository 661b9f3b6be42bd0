// Stand-in for the generated binding ItemResFeaturesBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemResFeaturesBindingImpl extends LayoutRootBinding {
    public ItemResFeaturesBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
