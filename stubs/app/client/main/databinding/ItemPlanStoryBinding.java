// Stand-in for a generated binding of a plan page row (see ItemRowBinding).
package app.client.main.databinding;

import android.view.View;

import app.client.main.gold.plan.page.items.viewmodels.PlanStoryItem;

public class ItemPlanStoryBinding extends ItemRowBinding<PlanStoryItem> {
    protected ItemPlanStoryBinding(View root) {
        super(root);
    }

    public static ItemPlanStoryBinding bind(View view) {
        return new ItemPlanStoryBinding(view);
    }
}
