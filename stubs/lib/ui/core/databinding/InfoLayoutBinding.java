// Stand-in for the generated binding of the included layout info_layout (the data-binding compiler is not
// run in this build; the tree names the class but holds neither it nor its layout).
package lib.ui.core.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class InfoLayoutBinding extends ViewDataBinding {
    protected InfoLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
