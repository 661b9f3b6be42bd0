// Stand-in for the generated binding of layout_save_address (not in the tree): the save-address
// page's form list, its error line and its save and close buttons.
package com.library.zomato.ordering.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.zomato.ordering.R;

public abstract class LayoutSaveAddressBinding extends LayoutRootBinding {
    public final TextView title;
    public final RecyclerView recyclerView;
    public final TextView error;
    public final View saveButton;
    public final View closeButton;

    protected LayoutSaveAddressBinding(Object bindingComponent, View root) {
        super(null, root);
        title = root.findViewById(R.id.save_address_title);
        recyclerView = root.findViewById(R.id.save_address_list);
        error = root.findViewById(R.id.save_address_error);
        saveButton = root.findViewById(R.id.save_address_button);
        closeButton = root.findViewById(R.id.save_address_close);
    }

    public static LayoutSaveAddressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (LayoutSaveAddressBinding) inflateInternal(inflater, R.layout.layout_save_address, parent, attachToParent, null);
    }
}
