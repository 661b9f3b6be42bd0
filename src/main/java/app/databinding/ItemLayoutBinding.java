/*
 * Abstract binding for a row item whose item view model is supplied through setItemModel.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.zomato.ui.android.iconFonts.IconFont;
import com.zomato.ui.android.nitro.textViewNew.NitroTextView;

import app.feature.items.row.ItemViewModel;

public abstract class ItemLayoutBinding extends ViewDataBinding {

    public static final int defaultVisibility = 0;

    public ItemViewModel itemModel;

    /**
     * None of the three view arguments is stored; the constructor only forwards the binding
     * component, root view and local field count to ViewDataBinding.
     */
    public ItemLayoutBinding(Object obj, View view, int i, IconFont iconFont, NitroTextView nitroTextView, RelativeLayout relativeLayout) {
        super(obj, view, i);
    }

    public abstract void setItemModel(ItemViewModel itemViewModel);
}
