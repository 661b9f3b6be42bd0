// Stand-in for a generated binding of a plan page row (see ItemRowBinding).
package app.client.main.databinding;

import android.view.View;

import app.client.main.gold.plan.page.items.viewmodels.SuspendedPlanSectionItem;

public class ItemSuspendedPlanSectionBinding extends ItemRowBinding<SuspendedPlanSectionItem> {
    protected ItemSuspendedPlanSectionBinding(View root) {
        super(root);
    }

    public static ItemSuspendedPlanSectionBinding bind(View view) {
        return new ItemSuspendedPlanSectionBinding(view);
    }
}
