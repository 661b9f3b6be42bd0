// Stand-in for the generated binding LocationItemAddAddressBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LocationItemAddAddressBindingImpl extends LayoutRootBinding {
    public LocationItemAddAddressBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
