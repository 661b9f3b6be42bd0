// Stand-in for the generated binding LayoutPgFailureBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutPgFailureBindingImpl extends LayoutRootBinding {
    public LayoutPgFailureBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
