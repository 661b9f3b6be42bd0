// Stand-in for the generated binding FragmentFilterListDialogFilterInnerQuickItemBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentFilterListDialogFilterInnerQuickItemBindingImpl extends LayoutRootBinding {
    public FragmentFilterListDialogFilterInnerQuickItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
