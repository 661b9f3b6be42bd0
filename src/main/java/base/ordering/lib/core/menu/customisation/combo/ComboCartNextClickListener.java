/*
 * Click handler for the combo review's continue button. It reads the combo from the activity's
 * menu state and builds one order line from the combo dish. It then merges that line into the cart
 * saved for the restaurant, stores the cart as JSON in preferences and through ZUtilKT.saveCart,
 * and closes the activity with its result.
 */
package base.ordering.lib.core.menu.customisation.combo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.library.zomato.ordering.data.OrderItem;
import com.library.zomato.ordering.nitro.menu.customisation.ComboCartActivity;
import com.library.zomato.ordering.utils.ZUtilKT;

import java.util.ArrayList;
import java.util.List;

import app.commons.utils.json.GsonProvider;
import app.ordering.lib.core.menucart.state.SavedCartData;
import app.ordering.share.OrderUtils;
import lib.common.utils.helpers.Prefs;
import lib.order.client.core.menucart.shared.CartSharedModel;

/**
 * Continue: the combo (with its chosen parts) joins the cart kept for its restaurant, which the
 * restaurant's menu restores, and the review returns OK with the restaurant's id ("res_id").
 */
public class ComboCartNextClickListener implements View.OnClickListener {
    private final ComboCartActivity activity;

    public ComboCartNextClickListener(ComboCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The activity's menuState must be a ComboMenuState, or this cast fails.
        ComboMenuState.ComboData comboData = ((ComboMenuState) activity.menuState).comboData;
        OrderItem line = OrderUtils.buildOrderItem(comboData.comboItem, true, false, null);
        SavedCartData saved = CartSharedModel.getSavedCart(comboData.resId);
        List<OrderItem> dishes = new ArrayList<>();
        // Dishes already saved for this restaurant are kept ahead of the combo; with no saved
        // cart, order or dish list, the combo is the only dish.
        if (saved != null && saved.getOrder() != null && saved.getOrder().getDishes() != null) dishes.addAll(saved.getOrder().getDishes());
        dishes.add(line);
        // The restaurant name and locality come from the saved cart, or are null when no cart was
        // saved.
        SavedCartData cart = new SavedCartData(new SavedCartData.SavedOrder(dishes), comboData.resId,
                saved != null ? saved.getResName() : null, saved != null ? saved.getResLocality() : null, true);
        Prefs.putString(CartSharedModel.savedCartKey(comboData.resId), GsonProvider.getGson().toJson(cart));
        ZUtilKT.saveCart(cart);
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("res_id", comboData.resId));
        activity.finish();
    }
}
