// Stand-in for the generated binding LayoutPostOrderHeaderBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutPostOrderHeaderBindingImpl extends LayoutRootBinding {
    public LayoutPostOrderHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
