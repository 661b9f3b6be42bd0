// Stand-in for the generated binding LayoutConfirmLocationBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutConfirmLocationBindingImpl extends LayoutRootBinding {
    public LayoutConfirmLocationBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
