// Stand-in for the generated binding LayoutPostOrderTagsBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutPostOrderTagsBindingImpl extends LayoutRootBinding {
    public LayoutPostOrderTagsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
