// Stand-in for the generated binding FragmentFullScreenVideoBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentFullScreenVideoBindingImpl extends LayoutRootBinding {
    public FragmentFullScreenVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
