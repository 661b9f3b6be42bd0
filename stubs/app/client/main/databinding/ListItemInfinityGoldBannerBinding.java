// Stand-in for a generated binding of a plan page row (see ItemRowBinding): the banner's frame.
package app.client.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.client.main.gold.common.banner.InfinityGoldBannerItem;

public class ListItemInfinityGoldBannerBinding extends ItemRowBinding<InfinityGoldBannerItem> {
    protected ListItemInfinityGoldBannerBinding(View root) {
        super(root);
    }

    public static ListItemInfinityGoldBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // An empty FrameLayout stands in for the inflated layout a generated binding returns.
        FrameLayout root = new FrameLayout(inflater.getContext());
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return new ListItemInfinityGoldBannerBinding(root);
    }
}
