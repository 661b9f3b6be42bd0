// Stand-in for the generated binding LayoutRvDialogBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutRvDialogBindingImpl extends LayoutRootBinding {
    public LayoutRvDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
