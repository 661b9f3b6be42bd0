// Stand-in for the generated binding ActivityLocationSearchBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityLocationSearchBindingImpl extends LayoutRootBinding {
    public ActivityLocationSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
