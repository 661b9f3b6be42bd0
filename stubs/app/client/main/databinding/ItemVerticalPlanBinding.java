// Stand-in for a generated binding of a plan page row (see ItemRowBinding).
package app.client.main.databinding;

import android.view.View;

import app.client.main.gold.plan.page.items.viewmodels.VerticalPlanItem;

public class ItemVerticalPlanBinding extends ItemRowBinding<VerticalPlanItem> {
    protected ItemVerticalPlanBinding(View root) {
        super(root);
    }

    public static ItemVerticalPlanBinding bind(View view) {
        return new ItemVerticalPlanBinding(view);
    }
}
