package base.ordering.lib.core.menu.customisation.combo;

import android.graphics.Color;

import com.google.android.material.appbar.AppBarLayout;
import com.library.zomato.ordering.nitro.menu.customisation.ComboCartActivity;

/**
 * As the combo's cover scrolls away the toolbar turns white and takes the combo's name; over the
 * cover it is transparent and untitled.
 */
public class AppBarListener implements AppBarLayout.OnOffsetChangedListener {
    private final ComboCartActivity activity;

    public AppBarListener(ComboCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        boolean collapsed = appBarLayout.getTotalScrollRange() > 0 && -verticalOffset >= appBarLayout.getTotalScrollRange();
        activity.getCustomToolbar().setCustomToolbarColor(collapsed ? Color.WHITE : Color.TRANSPARENT);
        activity.getCustomToolbar().setTitle(collapsed ? activity.titleView.getText().toString() : "");
    }
}
