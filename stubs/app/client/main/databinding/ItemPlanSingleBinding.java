// Stand-in for a generated binding of a plan page row (see ItemRowBinding).
package app.client.main.databinding;

import android.view.View;

import app.client.main.gold.plan.page.items.viewmodels.PlanSingleItem;

public class ItemPlanSingleBinding extends ItemRowBinding<PlanSingleItem> {
    protected ItemPlanSingleBinding(View root) {
        super(root);
    }

    public static ItemPlanSingleBinding bind(View view) {
        return new ItemPlanSingleBinding(view);
    }
}
