// Stand-in for the generated bindings of the restaurant page's snippet rows (the data-binding compiler is not run
// in this build; the tree names the classes but holds neither them nor their layouts): the row's image, title and
// subtitle, bound to its view model's item. This class is the binding of snippet_item, the plain snippet layout.
package main.databinding;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.zomato.R;
import com.library.zomato.ordering.databinding.ViewModelRowBinding;
import com.zomato.ui.android.mvvm.data.HorizontalRvListItemData;
import com.zomato.zimageloader.ZImageLoader;

import restaurant.viewmodel.SnippetItemVM;

public class SnippetItemBinding<VM extends SnippetItemVM> extends ViewModelRowBinding<VM> {
    public final ImageView image;
    public final TextView title;
    public final TextView subtitle;

    protected SnippetItemBinding(View root) {
        super(null, root);
        image = root.findViewById(R.id.snippet_image);
        title = root.findViewById(R.id.snippet_title);
        subtitle = root.findViewById(R.id.snippet_subtitle);
    }

    public static <VM extends SnippetItemVM> SnippetItemBinding<VM> inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new SnippetItemBinding<>(inflater.inflate(R.layout.snippet_item, parent, attach));
    }

    public void setViewModel(VM vm) {
        setViewmodel(vm);
    }

    public VM getViewModel() {
        return getViewmodel();
    }

    @Override
    protected void bindViews(VM vm) {
        HorizontalRvListItemData item = vm.getItem();
        show(title, item == null ? null : item.getTitle());
        show(subtitle, item == null ? null : item.getSubtitle());
        String url = item == null ? null : item.getImage();
        if (image == null) return;
        image.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(url)) ZImageLoader.INSTANCE.loadImage(image, url);
    }

    private static void show(TextView view, String text) {
        if (view == null) return;
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
