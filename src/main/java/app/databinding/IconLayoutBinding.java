/*
 * Abstract binding for an icon layout holding an overlay view and an icon container, with an icon
 * view model supplied through setIconModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.zomato.ui.android.iconFonts.IconFont;

import app.icons.ui.views.models.data.IconViewModel;

public abstract class IconLayoutBinding extends ViewDataBinding {

    public final View overlayView;

    public final FrameLayout iconContainer;

    public IconViewModel iconModel;

    /**
     * Only the overlay view and the container are stored; the IconFont argument has no field on
     * this class.
     */
    public IconLayoutBinding(Object obj, View view, int i, View view2, FrameLayout frameLayout, IconFont iconFont) {
        super(obj, view, i);
        this.overlayView = view2;
        this.iconContainer = frameLayout;
    }

    public abstract void setIconModel(IconViewModel iconViewModel);
}
