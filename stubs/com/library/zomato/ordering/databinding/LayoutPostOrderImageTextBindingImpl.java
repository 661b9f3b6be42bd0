// Stand-in for the generated binding LayoutPostOrderImageTextBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutPostOrderImageTextBindingImpl extends LayoutRootBinding {
    public LayoutPostOrderImageTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
