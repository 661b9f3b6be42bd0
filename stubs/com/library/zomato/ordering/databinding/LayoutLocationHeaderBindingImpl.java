// Stand-in for the generated binding LayoutLocationHeaderBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutLocationHeaderBindingImpl extends LayoutRootBinding {
    public LayoutLocationHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
