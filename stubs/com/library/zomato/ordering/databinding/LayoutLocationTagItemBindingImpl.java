// Stand-in for the generated binding LayoutLocationTagItemBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutLocationTagItemBindingImpl extends LayoutRootBinding {
    public LayoutLocationTagItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
