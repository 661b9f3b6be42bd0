/*
 * Gives a view's background rounded corners. A GradientDrawable background is rounded in place. A
 * plain colour is copied into a new gradient. Any other background is replaced by an unfilled
 * rounded shape.
 */
package uikit.common.view.style.binding.adapters;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Binding adapters for a view's background shape. */
public final class ViewStyleBindings {
    private ViewStyleBindings() {
    }

    /** Rounds the corners of the view's background, keeping its colour. */
    public static void setCornerRadius(View view, float radius) {
        Drawable background = view.getBackground();
        GradientDrawable rounded;
        if (background instanceof GradientDrawable) {
            // mutate() keeps the new radius from spreading to other views that share this
            // drawable's state.
            rounded = (GradientDrawable) background.mutate();
        } else {
            rounded = new GradientDrawable();
            // Images or a null background are dropped here, and the new shape has no fill colour.
            if (background instanceof ColorDrawable) {
                rounded.setColor(((ColorDrawable) background).getColor());
            }
        }
        rounded.setCornerRadius(radius);
        view.setBackground(rounded);
    }
}
