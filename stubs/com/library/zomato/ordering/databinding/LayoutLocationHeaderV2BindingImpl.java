// Stand-in for the generated binding LayoutLocationHeaderV2BindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutLocationHeaderV2BindingImpl extends LayoutRootBinding {
    public LayoutLocationHeaderV2BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
