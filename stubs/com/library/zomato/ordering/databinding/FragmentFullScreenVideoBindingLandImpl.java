// Stand-in for the generated binding FragmentFullScreenVideoBindingLandImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentFullScreenVideoBindingLandImpl extends LayoutRootBinding {
    public FragmentFullScreenVideoBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
