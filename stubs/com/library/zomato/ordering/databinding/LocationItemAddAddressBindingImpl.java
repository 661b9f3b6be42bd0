// Stand-in for the generated binding LocationItemAddAddressBindingImpl, not in the tree: the views and view model of LocationItemAddAddressBinding.
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LocationItemAddAddressBindingImpl extends LocationItemAddAddressBinding {
    public LocationItemAddAddressBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
