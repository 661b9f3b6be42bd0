// Stand-in for the generated binding LayoutCrystalToolbarBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutCrystalToolbarBindingImpl extends LayoutRootBinding {
    public LayoutCrystalToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
