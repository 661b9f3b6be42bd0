// Stand-in for the generated binding FragmentFilterListDialogFilterInnerItemBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentFilterListDialogFilterInnerItemBindingImpl extends LayoutRootBinding {
    public FragmentFilterListDialogFilterInnerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
