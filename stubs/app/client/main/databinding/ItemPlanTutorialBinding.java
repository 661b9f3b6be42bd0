// Stand-in for a generated binding of a plan page row (see ItemRowBinding).
package app.client.main.databinding;

import android.view.View;

import app.client.main.gold.plan.page.items.viewmodels.PlanTutorialItem;

public class ItemPlanTutorialBinding extends ItemRowBinding<PlanTutorialItem> {
    protected ItemPlanTutorialBinding(View root) {
        super(root);
    }

    public static ItemPlanTutorialBinding bind(View view) {
        return new ItemPlanTutorialBinding(view);
    }
}
