// Stand-in for the generated binding LocationItemErrorBindingImpl, not in the tree: the views and view model of LocationItemErrorBinding.
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LocationItemErrorBindingImpl extends LocationItemErrorBinding {
    public LocationItemErrorBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
