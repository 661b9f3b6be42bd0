// Stand-in for the generated binding LayoutStickyCtaBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutStickyCtaBindingImpl extends LayoutRootBinding {
    public LayoutStickyCtaBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
