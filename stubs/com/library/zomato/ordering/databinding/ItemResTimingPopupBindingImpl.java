// Stand-in for the generated binding ItemResTimingPopupBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemResTimingPopupBindingImpl extends LayoutRootBinding {
    public ItemResTimingPopupBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
