// Stand-in for the generated binding OpeningHoursTimingLayoutBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class OpeningHoursTimingLayoutBindingImpl extends LayoutRootBinding {
    public OpeningHoursTimingLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
