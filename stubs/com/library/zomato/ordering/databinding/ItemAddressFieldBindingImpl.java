// Stand-in for the generated binding ItemAddressFieldBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemAddressFieldBindingImpl extends LayoutRootBinding {
    public ItemAddressFieldBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
