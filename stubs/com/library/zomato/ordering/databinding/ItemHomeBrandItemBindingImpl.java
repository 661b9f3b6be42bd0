// Stand-in for the generated binding ItemHomeBrandItemBindingImpl, not in the tree: the brand card's binding
// (ItemHomeBrandItemBinding) as the module's mapper makes it.
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemHomeBrandItemBindingImpl extends ItemHomeBrandItemBinding {
    public ItemHomeBrandItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(root);
    }
}
