// Stand-in for the generated binding of item_home_brand_item (see main.databinding.SnippetItemBinding).
package com.library.zomato.ordering.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.application.zomato.R;

import main.databinding.SnippetItemBinding;
import ordering.home.brand.viewmodel.BrandItemVMData;

/**
 * Built by a plain LayoutInflater call rather than through DataBindingUtil, as a generated binding
 * would be.
 */
public class ItemHomeBrandItemBinding extends SnippetItemBinding<BrandItemVMData> {
    ItemHomeBrandItemBinding(View root) {
        super(root);
    }

    public static ItemHomeBrandItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemHomeBrandItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new ItemHomeBrandItemBinding(inflater.inflate(R.layout.item_home_brand_item, parent, attach));
    }
}
