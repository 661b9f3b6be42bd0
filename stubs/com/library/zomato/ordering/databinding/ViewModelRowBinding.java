// Stand-in base for the generated bindings of the location search rows (not in the tree): each
// holds its layout's views and one view model; a change of the view model rebinds the views.
package com.library.zomato.ordering.databinding;

import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

public abstract class ViewModelRowBinding<VM extends Observable> extends ViewDataBinding {
    protected VM mViewmodel;
    private boolean mDirty = true;

    protected ViewModelRowBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 1);
        root.setTag(null);
        setRootTag(root);
    }

    public VM getViewmodel() {
        return mViewmodel;
    }

    public void setViewmodel(VM viewmodel) {
        updateRegistration(0, viewmodel);
        mViewmodel = viewmodel;
        invalidateAll();
    }

    /** Puts the view model's values on the views; the view model is not null. */
    protected abstract void bindViews(VM viewmodel);

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        mDirty = true;
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        if (mViewmodel != null) {
            bindViews(mViewmodel);
        }
    }
}
