// Stand-in for the generated binding of item_banner_type_1 (see main.databinding.SnippetItemBinding).
package main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.application.zomato.R;

import snippets.generic.viewmodel.BannerType1VM;

/**
 * Inflated and constructed directly with a null component, not through DataBindingUtil's default
 * component.
 */
public class ItemBannerType1Binding extends SnippetItemBinding<BannerType1VM> {
    ItemBannerType1Binding(View root) {
        super(root);
    }

    public static ItemBannerType1Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemBannerType1Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new ItemBannerType1Binding(inflater.inflate(R.layout.item_banner_type_1, parent, attach));
    }
}
