// Stand-in for the generated binding LayoutNoZomatoLocationBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutNoZomatoLocationBindingImpl extends LayoutRootBinding {
    public LayoutNoZomatoLocationBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
