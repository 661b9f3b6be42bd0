// Stand-in for the generated binding of the included layout header_layout (the data-binding compiler is not
// run in this build; the tree names the class but holds neither it nor its layout).
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class HeaderLayoutBinding extends ViewDataBinding {
    protected HeaderLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
