// Stand-in for the generated binding LayoutAddAddressBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutAddAddressBindingImpl extends LayoutRootBinding {
    public LayoutAddAddressBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
