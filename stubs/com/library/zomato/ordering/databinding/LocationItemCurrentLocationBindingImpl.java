// Stand-in for the generated binding LocationItemCurrentLocationBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LocationItemCurrentLocationBindingImpl extends LayoutRootBinding {
    public LocationItemCurrentLocationBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
