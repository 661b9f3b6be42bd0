// Stand-in for the generated binding LocationItemCurrentLocationBindingImpl, not in the tree: the views and view model of LocationItemCurrentLocationBinding.
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LocationItemCurrentLocationBindingImpl extends LocationItemCurrentLocationBinding {
    public LocationItemCurrentLocationBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
