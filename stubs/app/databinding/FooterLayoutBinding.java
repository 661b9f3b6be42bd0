// Stand-in for the generated binding of the included layout footer_layout (the data-binding compiler is not
// run in this build; the tree names the class but holds neither it nor its layout).
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FooterLayoutBinding extends ViewDataBinding {
    protected FooterLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
