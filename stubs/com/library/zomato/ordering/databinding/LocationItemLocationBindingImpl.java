// Stand-in for the generated binding LocationItemLocationBindingImpl, not in the tree: the views and view model of LocationItemLocationBinding.
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LocationItemLocationBindingImpl extends LocationItemLocationBinding {
    public LocationItemLocationBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
