// Stand-in for the generated binding ItemHomeBrandItemBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemHomeBrandItemBindingImpl extends LayoutRootBinding {
    public ItemHomeBrandItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
