// Stand-in for the generated binding of item_res_separator (not in the tree): the separator row
// of the search results, with its view model variable.
package com.library.zomato.ordering.databinding;

import android.view.View;

import app.search.viewmodel.ResSeparatorViewModel;
import com.library.zomato.ordering.R;

public abstract class ItemResSeparatorBinding extends LayoutRootBinding {
    public ResSeparatorViewModel viewmodel;

    protected ItemResSeparatorBinding(Object bindingComponent, View root) {
        super(null, root);
    }

    public ResSeparatorViewModel getViewmodel() {
        return viewmodel;
    }

    public void setViewmodel(ResSeparatorViewModel viewmodel) {
        this.viewmodel = viewmodel;
    }

    public static ItemResSeparatorBinding bind(View view) {
        return (ItemResSeparatorBinding) bind(null, view, R.layout.item_res_separator);
    }
}
