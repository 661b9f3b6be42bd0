// Stand-in for the generated binding LayoutLocationAudioBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutLocationAudioBindingImpl extends LayoutRootBinding {
    public LayoutLocationAudioBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
