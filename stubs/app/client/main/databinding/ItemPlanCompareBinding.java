// Stand-in for a generated binding of a plan page row (see ItemRowBinding).
package app.client.main.databinding;

import android.view.View;

import app.client.main.restaurant.membership.viewmodels.PlanCompareItem;

public class ItemPlanCompareBinding extends ItemRowBinding<PlanCompareItem> {
    protected ItemPlanCompareBinding(View root) {
        super(root);
    }

    public static ItemPlanCompareBinding bind(View view) {
        return new ItemPlanCompareBinding(view);
    }
}
