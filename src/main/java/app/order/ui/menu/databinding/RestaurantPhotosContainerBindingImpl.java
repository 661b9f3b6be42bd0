/*
 * Concrete binding for the carousel. Setting the viewmodel stores it, sets dirty bit 1 and
 * requests a rebind. executeBindings only clears the flags and sets no views. The flags are always
 * read and written under this instance's lock.
 */
package app.order.ui.menu.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.order.ui.menu.viewmodel.MenuViewModelBridge;

/** Dirty bits: 1 means the viewmodel changed, 2 means a full invalidation. */
public class RestaurantPhotosContainerBindingImpl extends RestaurantPhotosContainerBinding {
    private long mDirtyFlags;

    public RestaurantPhotosContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        root.setTag(null);
        setRootTag(root);
        // Setting the flags to 2 leaves a pending binding from the start.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 825 is accepted. Any other id returns false, meaning the variable was
        // not set here.
        if (825 != variableId) {
            return false;
        }
        setViewmodel((MenuViewModelBridge) variable);
        return true;
    }

    @Override
    public void setViewmodel(MenuViewModelBridge Viewmodel) {
        // The new value is registered in slot 0, the single local field that the constructor
        // declares.
        updateRegistration(0, Viewmodel);
        this.mViewmodel = Viewmodel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(825);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so it replaces a pending viewmodel bit.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
