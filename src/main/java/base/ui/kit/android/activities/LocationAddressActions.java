package base.ui.kit.android.activities;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * A page with a toolbar of its own layout: a title, a back arrow that closes the page (unless
 * hidden), a menu, and a colour that the page sets (e.g. transparent over a cover image).
 */
public abstract class LocationAddressActions extends AppCompatActivity {
    private CustomToolbar customToolbar;

    /** menuRes 0 gives the toolbar no menu. */
    public void setupToolbar(Toolbar toolbar, String title, boolean hideBack, int menuRes) {
        customToolbar = new CustomToolbar(toolbar);
        toolbar.setTitle(title);
        if (!hideBack) {
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        if (menuRes != 0) toolbar.inflateMenu(menuRes);
    }

    /** The toolbar that setupToolbar set (null before). */
    public CustomToolbar getCustomToolbar() {
        return customToolbar;
    }

    /** The page's toolbar. */
    public static class CustomToolbar {
        public final Toolbar toolbar;

        CustomToolbar(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        public void setCustomToolbarColor(int color) {
            toolbar.setBackgroundColor(color);
        }

        public void setTitle(String title) {
            toolbar.setTitle(title);
        }

        public void setVisibility(boolean visible) {
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
