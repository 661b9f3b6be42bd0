/*
 * Abstract binding for a list screen with a toolbar, a recycler view, a progress view, an
 * empty-state view, a content container and nested header and footer bindings. Two models drive
 * it: a list model and a header model. Each has its own abstract setter, which subclasses
 * implement.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.zomato.ui.android.emptyStates.NoContentView;
import com.zomato.ui.android.progressView.ZProgressView;
import com.zomato.ui.android.toolbar.ZToolBar;
import com.zomato.ui.lib.atom.ZTouchInterceptRecyclerView;

import app.feature.list.HeaderViewModel;
import app.feature.list.ListViewModel;

public abstract class ListLayoutBinding extends ViewDataBinding {

    public static final int defaultState = 0;

    public final NoContentView emptyView;

    public final LinearLayout contentContainer;

    public final ZTouchInterceptRecyclerView recyclerView;

    public final ZProgressView progressView;

    public final ZToolBar toolBar;

    /**
     * Bindings of nested layouts, reached through these fields rather than as direct views on this
     * class.
     */
    public final HeaderLayoutBinding headerLayout;

    public final FooterLayoutBinding footerLayout;

    public ListViewModel listModel;

    public HeaderViewModel headerModel;

    /**
     * The nested header and footer bindings come first among the arguments, ahead of the plain
     * views. Each argument is stored in the matching final field.
     */
    public ListLayoutBinding(Object obj, View view, int i, HeaderLayoutBinding headerLayoutBinding, FooterLayoutBinding footerLayoutBinding, LinearLayout linearLayout, NoContentView noContentView, ZProgressView zProgressView, ZTouchInterceptRecyclerView zTouchInterceptRecyclerView, ZToolBar zToolBar) {
        super(obj, view, i);
        this.headerLayout = headerLayoutBinding;
        this.footerLayout = footerLayoutBinding;
        this.contentContainer = linearLayout;
        this.emptyView = noContentView;
        this.progressView = zProgressView;
        this.recyclerView = zTouchInterceptRecyclerView;
        this.toolBar = zToolBar;
    }

    public abstract void setHeaderModel(HeaderViewModel headerViewModel);

    public abstract void setListModel(ListViewModel listViewModel);
}
