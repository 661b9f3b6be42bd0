// Stand-in for the generated binding LayoutAudioPlayerBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutAudioPlayerBindingImpl extends LayoutRootBinding {
    public LayoutAudioPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
