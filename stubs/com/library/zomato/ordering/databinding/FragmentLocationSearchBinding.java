// Stand-in for the generated binding of fragment_location_search (not in the tree): the search
// screen's back button, search bar and result list.
package com.library.zomato.ordering.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.library.zomato.ordering.R;
import com.zomato.ui.lib.molecules.VSearchBar;

/**
 * The constructor and inflate pass a null binding component, where a generated binding passes on
 * the one given or DataBindingUtil's default.
 */
public abstract class FragmentLocationSearchBinding extends LayoutRootBinding {
    public final View backButton;
    public final VSearchBar searchBar;
    public final RecyclerView recyclerView;

    protected FragmentLocationSearchBinding(Object bindingComponent, View root) {
        super(null, root);
        backButton = root.findViewById(R.id.location_search_back);
        searchBar = root.findViewById(R.id.location_search_bar);
        recyclerView = root.findViewById(R.id.location_search_list);
    }

    public static FragmentLocationSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (FragmentLocationSearchBinding) inflateInternal(inflater, R.layout.fragment_location_search, parent, attachToParent, null);
    }
}
