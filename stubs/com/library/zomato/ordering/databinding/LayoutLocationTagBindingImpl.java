// Stand-in for the generated binding LayoutLocationTagBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutLocationTagBindingImpl extends LayoutRootBinding {
    public LayoutLocationTagBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
