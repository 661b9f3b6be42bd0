// Stand-in for the generated binding ItemOrderResTileHomeV2BindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemOrderResTileHomeV2BindingImpl extends LayoutRootBinding {
    public ItemOrderResTileHomeV2BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
