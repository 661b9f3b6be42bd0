// Stand-in for the generated binding FragmentReferralScratchcardBindingImpl, not in the tree (see LayoutRootBinding).
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentReferralScratchcardBindingImpl extends LayoutRootBinding {
    public FragmentReferralScratchcardBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
