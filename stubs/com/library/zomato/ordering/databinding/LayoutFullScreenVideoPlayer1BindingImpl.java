// Stand-in for the generated binding LayoutFullScreenVideoPlayer1BindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutFullScreenVideoPlayer1BindingImpl extends LayoutRootBinding {
    public LayoutFullScreenVideoPlayer1BindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
