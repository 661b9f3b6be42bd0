// Stand-in for the generated binding LayoutInstructionBottomSheetBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutInstructionBottomSheetBindingImpl extends LayoutRootBinding {
    public LayoutInstructionBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
