// Stand-in for the generated binding of location_item_error (not in the tree): the no-result message.
package com.library.zomato.ordering.databinding;

import android.view.View;
import android.widget.TextView;

import com.library.zomato.ordering.R;

import app.location.search.seemore.ErrorViewModel;

/**
 * bind(View) passes a null binding component, where generated bindings pass DataBindingUtil's
 * default component.
 */
public abstract class LocationItemErrorBinding extends ViewModelRowBinding<ErrorViewModel> {
    public final TextView message;

    protected LocationItemErrorBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        message = root.findViewById(R.id.location_item_message);
    }

    public void setData(ErrorViewModel data) {
        setViewmodel(data);
    }

    @Override
    protected void bindViews(ErrorViewModel viewmodel) {
        message.setText(viewmodel.getMessage());
    }

    public static LocationItemErrorBinding bind(View view) {
        return (LocationItemErrorBinding) bind(null, view, R.layout.location_item_error);
    }
}
