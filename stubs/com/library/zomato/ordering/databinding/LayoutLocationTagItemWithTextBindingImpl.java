// Stand-in for the generated binding LayoutLocationTagItemWithTextBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutLocationTagItemWithTextBindingImpl extends LayoutRootBinding {
    public LayoutLocationTagItemWithTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
