// Stand-in for the generated binding LayoutLocationMapBindingImpl, not in the tree (see LayoutLocationMapBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutLocationMapBindingImpl extends LayoutLocationMapBinding {
    public LayoutLocationMapBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
