/*
 * Concrete toolbar binding: it builds its view array once in the constructor, tracks pending work
 * in mDirtyFlags, and copies mTitle into toolbarTitle when executeBindings runs. setTitle and
 * invalidateAll only set bits and call requestRebind, so the text write always happens later.
 * executeBindings reads and clears the flags under the same lock that sets them.
 */
package com.library.zomato.ordering.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.library.zomato.ordering.R;
import com.zomato.ui.lib.atom.ZIconFontTextView;
import com.zomato.ui.lib.atom.ZTextView;

import appcore.binding.adapters.TextBindingAdapter;

public class FragmentMenuToolbarBindingImpl extends FragmentMenuToolbarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array: 2 back arrow, 3 search, 4 book, 5 share. Slot
     * 0 is the root and slot 1 the title.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a title change and bit 2 a full refresh; executeBindings acts when either is
     * set.
     */
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar_arrow_back, 2);
        sparseIntArray.put(R.id.toolbar_search_icon, 3);
        sparseIntArray.put(R.id.toolbar_book_icon, 4);
        sparseIntArray.put(R.id.toolbar_share_icon, 5);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 760 is accepted, the same id setTitle reports through
        // notifyPropertyChanged; any other id returns false, telling the caller the variable is
        // not defined here.
        if (760 != variableId) {
            return false;
        }
        setTitle((String) variable);
        return true;
    }

    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(760);
        super.requestRebind();
    }

    public FragmentMenuToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots, indices 0 to 5, match the largest index in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentMenuToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: the book icon is slot 4 and the search icon
        // slot 3, so swapping these indices would hand the wrong views to the fields.
        super(bindingComponent, root, 0, (ZIconFontTextView) bindings[2], (ZIconFontTextView) bindings[4], (ZIconFontTextView) bindings[3], (ZIconFontTextView) bindings[5], (ZTextView) bindings[1]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the per-view tags after mapping leaves only the tag that setRootTag puts on the
        // root.
        this.mboundView0.setTag(null);
        this.toolbarTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment replaces a pending bit 1, but bit 2 alone still passes the mask of 3. For
            // example, flags of 1 become 2, and 2 & 3 = 2, so the title is still rebound.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags inside one lock means a setTitle that arrives during
            // the text write sets bit 1 again and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String title = this.mTitle;
        if ((dirtyFlags & 3) != 0) {
            TextBindingAdapter.setText(this.toolbarTitle, title);
        }
    }
}
