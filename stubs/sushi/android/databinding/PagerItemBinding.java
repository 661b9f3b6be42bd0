// Stand-in for the generated binding of the kit's pager_item layout (the data-binding compiler is not
// run in this build; the tree names the class but holds neither it nor its layout).
package sushi.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PagerItemBinding extends ViewDataBinding {
    protected PagerItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
