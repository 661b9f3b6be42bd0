package base.ordering.lib.core.menu.customisation.combo;

import android.app.Activity;

import com.library.zomato.ordering.nitro.menu.customisation.ComboCartActivity;
import com.library.zomato.ordering.nitro.menu.customisation.ComboCartItemData;

/** A part taken out of the combo leaves no combo to add: the review closes, unchanged, for another choice. */
public class ComboCartAdapterListener implements ComboCartAdapter.Listener {
    private final ComboCartActivity activity;

    public ComboCartAdapterListener(ComboCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemRemoved(ComboCartItemData data) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
