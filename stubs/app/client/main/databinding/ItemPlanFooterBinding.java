// Stand-in for a generated binding of a plan page row (see ItemRowBinding).
package app.client.main.databinding;

import android.view.View;

import app.gold.plan.items.PlanFooterItem;

public class ItemPlanFooterBinding extends ItemRowBinding<PlanFooterItem> {
    protected ItemPlanFooterBinding(View root) {
        super(root);
    }

    public static ItemPlanFooterBinding bind(View view) {
        return new ItemPlanFooterBinding(view);
    }
}
