// Stand-in for the generated binding LayoutOrderTrackingMapBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutOrderTrackingMapBindingImpl extends LayoutRootBinding {
    public LayoutOrderTrackingMapBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
