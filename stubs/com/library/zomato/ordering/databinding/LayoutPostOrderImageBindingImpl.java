// Stand-in for the generated binding LayoutPostOrderImageBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutPostOrderImageBindingImpl extends LayoutRootBinding {
    public LayoutPostOrderImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
