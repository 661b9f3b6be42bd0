// Stand-in for the generated binding FragmentLocationSearchBindingImpl, not in the tree: the views of FragmentLocationSearchBinding.
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentLocationSearchBindingImpl extends FragmentLocationSearchBinding {
    public FragmentLocationSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
