// Stand-in for the generated binding LayoutOrderTrackingMapV2BindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutOrderTrackingMapV2BindingImpl extends LayoutRootBinding {
    public LayoutOrderTrackingMapV2BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
