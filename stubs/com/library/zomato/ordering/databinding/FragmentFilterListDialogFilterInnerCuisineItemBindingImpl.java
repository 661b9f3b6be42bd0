// Stand-in for the generated binding FragmentFilterListDialogFilterInnerCuisineItemBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentFilterListDialogFilterInnerCuisineItemBindingImpl extends LayoutRootBinding {
    public FragmentFilterListDialogFilterInnerCuisineItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
