// Stand-in for the generated binding of layout_ctl (see main.databinding.SnippetItemBinding).
package main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.application.zomato.R;

import restaurant.viewmodel.CtlItemVM;

/**
 * Constructed directly with a null component instead of DataBindingUtil's default one.
 */
public class LayoutCtlBinding extends SnippetItemBinding<CtlItemVM> {
    LayoutCtlBinding(View root) {
        super(root);
    }

    public static LayoutCtlBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutCtlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new LayoutCtlBinding(inflater.inflate(R.layout.layout_ctl, parent, attach));
    }
}
