// Stand-in for the generated binding of the kit's horizontal list row (the data-binding compiler is not
// run in this build; the tree names the class but holds neither it nor its layout): its inner list.
package app.ui.kit.data.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.client.main.databinding.ItemRowBinding;
import app.client.main.restaurant.viewmodel.HorizontalRvViewModel;

public class ItemHorizontalRvListBinding extends ItemRowBinding<HorizontalRvViewModel> {
    public final RecyclerView horizontalRecyclerView;

    protected ItemHorizontalRvListBinding(RecyclerView root) {
        super(root);
        horizontalRecyclerView = root;
    }

    /** The list, as wide as its parent and as high as its rows, added to the parent when attachToParent. */
    public static ItemHorizontalRvListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (attachToParent) {
            parent.addView(list);
        }
        return new ItemHorizontalRvListBinding(list);
    }
}
