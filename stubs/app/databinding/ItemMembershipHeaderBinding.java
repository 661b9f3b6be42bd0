// Stand-in for the generated binding of item_membership_header (the data-binding compiler is not run in this build;
// the tree names the class but holds neither it nor its layout): the membership header's image and texts.
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.zomato.R;
import com.library.zomato.ordering.databinding.ViewModelRowBinding;

import app.gold.plan.viewmodels.MembershipHeaderVM;

public class ItemMembershipHeaderBinding extends ViewModelRowBinding<MembershipHeaderVM> {
    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;
    public final TextView description;
    public final TextView button;
    public final TextView footer;

    protected ItemMembershipHeaderBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        image = root.findViewById(R.id.membership_header_image);
        title = root.findViewById(R.id.membership_header_title);
        subtitle = root.findViewById(R.id.membership_header_subtitle);
        description = root.findViewById(R.id.membership_header_description);
        button = root.findViewById(R.id.membership_header_button);
        footer = root.findViewById(R.id.membership_header_footer);
    }

    public void setViewModel(MembershipHeaderVM vm) {
        setViewmodel(vm);
    }

    @Override
    protected void bindViews(MembershipHeaderVM vm) {
        app.gold.plan.items.ImageTextSnippetItem item = vm.getItem();
        RowTexts.image(image, item == null ? null : item.getImageUrl());
        RowTexts.show(title, item == null ? null : item.getTitle());
        RowTexts.show(subtitle, item == null ? null : item.getSubtitle());
        RowTexts.show(description, item == null ? null : item.getDescription());
        RowTexts.show(button, item == null ? null : item.getButtonTitle());
        RowTexts.show(footer, item == null ? null : item.getFooterText());
    }

    /**
     * Accepts any view as this row's root, where a generated binding's bind throws for a view
     * whose tag does not name this layout.
     */
    public static ItemMembershipHeaderBinding bind(View view) {
        return new ItemMembershipHeaderBinding(null, view);
    }
}
