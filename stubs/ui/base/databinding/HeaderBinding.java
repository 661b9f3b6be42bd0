// Stand-in for the generated binding of item_header_layout (not in the tree): a section header's title.
package ui.base.databinding;

import android.view.View;

import com.library.zomato.ordering.R;
import com.library.zomato.ordering.databinding.ViewModelRowBinding;
import com.zomato.ui.lib.atom.ZTextView;

import ui.base.header.HeaderViewModel;

/**
 * Finds the title by id; bind(View) checks no layout tag, unlike generated data-binding classes.
 */
public class HeaderBinding extends ViewModelRowBinding<HeaderViewModel<?>> {
    public final ZTextView title;

    protected HeaderBinding(View root) {
        super(null, root);
        title = root.findViewById(R.id.item_header_title);
    }

    public void setViewModel(HeaderViewModel<?> viewModel) {
        setViewmodel(viewModel);
    }

    @Override
    protected void bindViews(HeaderViewModel<?> viewmodel) {
        title.setText(viewmodel.getTitle());
    }

    public static HeaderBinding bind(View view) {
        return new HeaderBinding(view);
    }
}
