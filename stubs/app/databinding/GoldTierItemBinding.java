// Stand-in for the generated binding of gold_tier_item (the data-binding compiler is not run in this build;
// the tree names the class but holds neither it nor its layout): a tier's texts.
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.zomato.R;
import com.library.zomato.ordering.databinding.ViewModelRowBinding;

import app.gold.plan.viewmodels.GoldTierVM;

public class GoldTierItemBinding extends ViewModelRowBinding<GoldTierVM> {
    public final TextView header;
    public final TextView subHeader;
    public final TextView footer;
    public final TextView action;

    protected GoldTierItemBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        header = root.findViewById(R.id.gold_tier_header);
        subHeader = root.findViewById(R.id.gold_tier_subheader);
        footer = root.findViewById(R.id.gold_tier_footer);
        action = root.findViewById(R.id.gold_tier_action);
    }

    public void setItem(GoldTierVM vm) {
        setViewmodel(vm);
    }

    @Override
    protected void bindViews(GoldTierVM vm) {
        app.gold.plan.items.PlanTextItem item = vm.getItem();
        RowTexts.show(header, item == null ? null : item.getHeaderText());
        RowTexts.show(subHeader, item == null ? null : item.getSubHeaderText());
        RowTexts.show(footer, item == null ? null : item.getFooterText());
        RowTexts.show(action, item == null ? null : item.getActionText());
    }

    public static GoldTierItemBinding bind(View view) {
        return new GoldTierItemBinding(null, view);
    }
}
