// Stand-in for the generated binding LayoutPostOrderTextBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutPostOrderTextBindingImpl extends LayoutRootBinding {
    public LayoutPostOrderTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
