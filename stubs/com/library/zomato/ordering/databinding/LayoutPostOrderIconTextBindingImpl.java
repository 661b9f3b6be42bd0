// Stand-in for the generated binding LayoutPostOrderIconTextBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutPostOrderIconTextBindingImpl extends LayoutRootBinding {
    public LayoutPostOrderIconTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
