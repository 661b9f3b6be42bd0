// Stand-in for the generated binding ItemSponsoredResBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ItemSponsoredResBindingImpl extends LayoutRootBinding {
    public ItemSponsoredResBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
