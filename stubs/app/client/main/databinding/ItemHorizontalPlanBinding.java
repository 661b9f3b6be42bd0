// Stand-in for a generated binding of a plan page row (see ItemRowBinding).
package app.client.main.databinding;

import android.view.View;

import app.client.main.gold.plan.page.items.viewmodels.HorizontalPlanItem;

public class ItemHorizontalPlanBinding extends ItemRowBinding<HorizontalPlanItem> {
    protected ItemHorizontalPlanBinding(View root) {
        super(root);
    }

    public static ItemHorizontalPlanBinding bind(View view) {
        return new ItemHorizontalPlanBinding(view);
    }
}
