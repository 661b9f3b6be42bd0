// Stand-in for the generated binding LayoutSaveAddressBindingImpl, not in the tree (see LayoutSaveAddressBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutSaveAddressBindingImpl extends LayoutSaveAddressBinding {
    public LayoutSaveAddressBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
