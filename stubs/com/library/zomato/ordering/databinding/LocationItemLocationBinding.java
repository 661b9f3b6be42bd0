// Stand-in for the generated binding of location_item_location (not in the tree): a place or
// saved address, its menu icon shown for saved addresses.
package com.library.zomato.ordering.databinding;

import android.view.View;
import android.widget.TextView;

import com.library.zomato.ordering.R;
import com.zomato.ui.lib.atom.ZIconFontTextView;

import app.location.search.seemore.LocationViewModel;

/**
 * bind(View) passes a null binding component, where generated bindings pass DataBindingUtil's
 * default component, and the views are found by findViewById rather than mapped bindings.
 */
public abstract class LocationItemLocationBinding extends ViewModelRowBinding<LocationViewModel> {
    public final TextView title;
    public final TextView subtitle;
    public final ZIconFontTextView edit;

    protected LocationItemLocationBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        title = root.findViewById(R.id.location_item_title);
        subtitle = root.findViewById(R.id.location_item_subtitle);
        edit = root.findViewById(R.id.location_item_edit);
    }

    @Override
    protected void bindViews(LocationViewModel viewmodel) {
        title.setText(viewmodel.getTitle());
        subtitle.setText(viewmodel.getSubtitle());
        edit.setVisibility(viewmodel.isEditable() ? View.VISIBLE : View.GONE);
        getRoot().setOnClickListener(viewmodel.getClickListener());
    }

    public static LocationItemLocationBinding bind(View view) {
        return (LocationItemLocationBinding) bind(null, view, R.layout.location_item_location);
    }
}
