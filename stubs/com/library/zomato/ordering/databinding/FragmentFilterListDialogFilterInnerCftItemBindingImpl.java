// Stand-in for the generated binding FragmentFilterListDialogFilterInnerCftItemBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentFilterListDialogFilterInnerCftItemBindingImpl extends LayoutRootBinding {
    public FragmentFilterListDialogFilterInnerCftItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
