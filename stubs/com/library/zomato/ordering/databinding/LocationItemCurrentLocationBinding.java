// Stand-in for the generated binding of location_item_current_location (not in the tree).
package com.library.zomato.ordering.databinding;

import android.view.View;

import com.library.zomato.ordering.R;

import app.location.search.seemore.CurrentLocationViewModel;

/**
 * As in the add-address row, bind(View) passes null instead of DataBindingUtil's default
 * component.
 */
public abstract class LocationItemCurrentLocationBinding extends ViewModelRowBinding<CurrentLocationViewModel> {
    protected LocationItemCurrentLocationBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void bindViews(CurrentLocationViewModel viewmodel) {
        getRoot().setOnClickListener(viewmodel.getClickListener());
    }

    public static LocationItemCurrentLocationBinding bind(View view) {
        return (LocationItemCurrentLocationBinding) bind(null, view, R.layout.location_item_current_location);
    }
}
