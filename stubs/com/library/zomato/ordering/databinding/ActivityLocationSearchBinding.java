// Stand-in for the generated binding of activity_location_search (not in the tree): the containers
// of the location search screen's pages.
package com.library.zomato.ordering.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.library.zomato.ordering.R;

public abstract class ActivityLocationSearchBinding extends LayoutRootBinding {
    public final FrameLayout selectLocationContainer;
    public final FrameLayout changeLocationContainer;
    public final FrameLayout saveAddressContainer;
    public final FrameLayout addAddressContainer;
    public final FrameLayout bottomsheetContainer;

    protected ActivityLocationSearchBinding(Object bindingComponent, View root) {
        // The bindingComponent argument is dropped here and null goes to the superclass, whereas
        // generated bindings pass the component on.
        super(null, root);
        selectLocationContainer = root.findViewById(R.id.select_location_container);
        changeLocationContainer = root.findViewById(R.id.change_location_container);
        saveAddressContainer = root.findViewById(R.id.save_address_container);
        addAddressContainer = root.findViewById(R.id.add_address_container);
        bottomsheetContainer = root.findViewById(R.id.bottomsheet_container);
    }

    public static ActivityLocationSearchBinding inflate(LayoutInflater inflater) {
        return (ActivityLocationSearchBinding) inflateInternal(inflater, R.layout.activity_location_search, null, false, null);
    }
}
