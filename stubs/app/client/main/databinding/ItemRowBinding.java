// Stand-in base for the generated bindings of the plan page's rows that the tree names without their
// layouts (the data-binding compiler is not run in this build): each holds its root and its item.
package app.client.main.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemRowBinding<T> extends ViewDataBinding {
    private T mItem;

    protected ItemRowBinding(View root) {
        super(null, root, 0);
        root.setTag(this);
    }

    public T getItem() {
        return mItem;
    }

    public void setItem(T item) {
        mItem = item;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
