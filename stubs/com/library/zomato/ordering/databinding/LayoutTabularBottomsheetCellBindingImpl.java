// Stand-in for the generated binding LayoutTabularBottomsheetCellBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutTabularBottomsheetCellBindingImpl extends LayoutRootBinding {
    public LayoutTabularBottomsheetCellBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
