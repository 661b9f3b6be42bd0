// Stand-in for the generated binding of gold_plan_item (the data-binding compiler is not run in this build;
// the tree names the class but holds neither it nor its layout): a plan's texts and image.
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.zomato.R;
import com.library.zomato.ordering.databinding.ViewModelRowBinding;

import app.gold.plan.viewmodels.GoldPlanVM;

public class GoldPlanItemBinding extends ViewModelRowBinding<GoldPlanVM> {
    public final TextView title;
    public final TextView subtitle;
    public final TextView description;
    public final TextView footer;
    public final TextView button;
    public final ImageView image;

    protected GoldPlanItemBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        title = root.findViewById(R.id.gold_plan_title);
        subtitle = root.findViewById(R.id.gold_plan_subtitle);
        description = root.findViewById(R.id.gold_plan_description);
        footer = root.findViewById(R.id.gold_plan_footer);
        button = root.findViewById(R.id.gold_plan_button);
        image = root.findViewById(R.id.gold_plan_image);
    }

    public void setItem(GoldPlanVM vm) {
        setViewmodel(vm);
    }

    @Override
    protected void bindViews(GoldPlanVM vm) {
        app.gold.plan.items.PlanTextItem2 item = vm.getItem();
        RowTexts.show(title, item == null ? null : item.getTitle());
        RowTexts.show(subtitle, item == null ? null : item.getSubtitle());
        RowTexts.show(description, item == null ? null : item.getDescription());
        RowTexts.show(footer, item == null ? null : item.getFooter());
        RowTexts.show(button, item == null ? null : item.getButtonText());
        RowTexts.image(image, item == null ? null : item.getImageUrl());
    }

    /**
     * Wraps any view, skipping the layout-tag check by which a generated binding's bind rejects a
     * view that was not inflated from its layout.
     */
    public static GoldPlanItemBinding bind(View view) {
        return new GoldPlanItemBinding(null, view);
    }
}
