/*
 * Abstract binding that pairs an icon-font text view with a label text view. Its item model is a
 * public mutable field with no setter, so it is assigned directly.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zomato.ui.lib.atom.ZIconFontTextView;
import com.zomato.ui.lib.atom.ZTextView;

import app.labels.ui.items.IconTextViewModel;

public abstract class IconTextLayoutBinding extends ViewDataBinding {

    public IconTextViewModel itemModel;

    public final ZTextView labelText;

    public final ZIconFontTextView iconText;

    public IconTextLayoutBinding(Object obj, View view, int i, ZIconFontTextView zIconFontTextView, ZTextView zTextView) {
        super(obj, view, i);
        this.iconText = zIconFontTextView;
        this.labelText = zTextView;
    }
}
