// Stand-in for the generated binding LayoutPostOrderValetBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutPostOrderValetBindingImpl extends LayoutRootBinding {
    public LayoutPostOrderValetBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
