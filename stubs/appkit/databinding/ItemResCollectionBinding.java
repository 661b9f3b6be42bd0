// Stand-in for the generated binding of item_res_collection (see main.databinding.SnippetItemBinding).
package appkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.application.zomato.R;

import main.databinding.SnippetItemBinding;
import app.carousel.BaseItemResCollectionVHData;

public class ItemResCollectionBinding extends SnippetItemBinding<BaseItemResCollectionVHData> {
    ItemResCollectionBinding(View root) {
        super(root);
    }

    public static ItemResCollectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemResCollectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new ItemResCollectionBinding(inflater.inflate(R.layout.item_res_collection, parent, attach));
    }
}
