// Stand-in for the generated binding ItemResSeparatorBindingImpl, not in the tree (see ItemResSeparatorBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemResSeparatorBindingImpl extends ItemResSeparatorBinding {
    public ItemResSeparatorBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
