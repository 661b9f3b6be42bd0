// Stand-in for the generated binding of location_item_add_address (not in the tree).
package com.library.zomato.ordering.databinding;

import android.view.View;

import com.library.zomato.ordering.R;

import app.location.search.seemore.AddAddressViewModel;

/**
 * bind(View) passes a null component, where a generated binding passes DataBindingUtil's default
 * component.
 */
public abstract class LocationItemAddAddressBinding extends ViewModelRowBinding<AddAddressViewModel> {
    protected LocationItemAddAddressBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void bindViews(AddAddressViewModel viewmodel) {
        getRoot().setOnClickListener(viewmodel.getClickListener());
    }

    public static LocationItemAddAddressBinding bind(View view) {
        return (LocationItemAddAddressBinding) bind(null, view, R.layout.location_item_add_address);
    }
}
