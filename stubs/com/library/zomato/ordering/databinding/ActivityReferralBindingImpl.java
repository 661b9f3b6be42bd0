// Stand-in for the generated binding ActivityReferralBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityReferralBindingImpl extends LayoutRootBinding {
    public ActivityReferralBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
