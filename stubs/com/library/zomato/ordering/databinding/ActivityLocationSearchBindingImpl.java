// Stand-in for the generated binding ActivityLocationSearchBindingImpl, not in the tree: the views of ActivityLocationSearchBinding.
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityLocationSearchBindingImpl extends ActivityLocationSearchBinding {
    public ActivityLocationSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
