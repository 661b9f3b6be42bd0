// Stand-in for androidx.databinding.ViewDataBinding of databinding-runtime (no registry serves that
// artifact): only the members that the generated-style bindings of this tree call.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewDataBinding implements Observable {
    private final View mRoot;
    private final Object[] mRegistered;
    private final List<OnPropertyChangedCallback> mCallbacks = new ArrayList<>();
    private ViewDataBinding mContainingBinding;
    private boolean mPendingRebind;
    private LifecycleOwner mLifecycleOwner;
    /**
     * The rebind runs even when the root is detached from a window, whereas the library waits
     * until the root is attached.
     */
    private final Runnable mRebindRunnable = () -> {
        synchronized (this) {
            mPendingRebind = false;
        }
        executePendingBindings();
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mRegistered = new Object[localFieldCount];
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is only stored here. The library also watches the owner's lifecycle and passes
        // the owner on to observed fields.
        mLifecycleOwner = lifecycleOwner;
    }

    /** Runs the pending bindings now, on the outermost binding that contains this one. */
    public void executePendingBindings() {
        // There is no guard for a call made while bindings are already executing. In that case the
        // library requests another rebind instead of running again.
        if (mContainingBinding != null) {
            mContainingBinding.executePendingBindings();
        } else if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Schedules one pass of executePendingBindings on the main thread. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // The owner's lifecycle state is not checked, and a main-thread Handler is used. The
        // library skips requests while the owner is below STARTED and posts Choreographer frame
        // callbacks.
        new Handler(Looper.getMainLooper()).post(mRebindRunnable);
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other.hasPendingBindings()) {
            other.executeBindings();
        }
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    protected void setRootTag(View view) {
        // This sets the view's plain tag and replaces any tag already there. The library stores
        // the binding under its own tag key.
        view.setTag(this);
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        mCallbacks.remove(callback);
    }

    public void notifyPropertyChanged(int fieldId) {
        for (OnPropertyChangedCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onPropertyChanged(this, fieldId);
        }
    }

    /**
     * Observes the value of local field localFieldId when it is Observable: a property change of it
     * goes to onFieldChange, and a rebind follows when that says the binding is dirty.
     */
    protected boolean updateRegistration(int localFieldId, Object value) {
        Object old = mRegistered[localFieldId];
        if (old instanceof FieldListener && ((FieldListener) old).target == value) {
            return false;
        }
        if (old instanceof FieldListener) {
            FieldListener listener = (FieldListener) old;
            listener.target.removeOnPropertyChangedCallback(listener);
        }
        mRegistered[localFieldId] = null;
        if (value instanceof Observable) {
            // The callback holds its target and this binding strongly, whereas the library
            // registers weak listeners.
            FieldListener listener = new FieldListener(localFieldId, (Observable) value);
            listener.target.addOnPropertyChangedCallback(listener);
            mRegistered[localFieldId] = listener;
        }
        return true;
    }

    private final class FieldListener extends OnPropertyChangedCallback {
        final int localFieldId;
        final Observable target;

        FieldListener(int localFieldId, Observable target) {
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @Override
        public void onPropertyChanged(Observable sender, int fieldId) {
            if (onFieldChange(localFieldId, sender, fieldId)) {
                requestRebind();
            }
        }
    }

    protected static ViewDataBinding inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(view, layoutId, (DataBindingComponent) bindingComponent);
    }

    /**
     * Collects the layout's bound views into numBindings slots: the root by its layout tag, views
     * tagged "binding_N" into slot N, views found by id through viewsWithIds, and included layouts
     * bound through the mapper into the slots that includes names.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String tagText = tag instanceof String ? (String) tag : null;
        int index = -1;
        if (isRoot && tagText != null && tagText.startsWith("layout")) {
            index = Integer.parseInt(tagText.substring(tagText.lastIndexOf('_') + 1));
        } else if (tagText != null && tagText.startsWith("binding_")) {
            index = Integer.parseInt(tagText.substring("binding_".length()));
        }
        if (index >= 0) {
            if (bindings[index] == null) {
                bindings[index] = view;
            }
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            int slot = viewsWithIds.get(view.getId(), -1);
            if (slot >= 0 && bindings[slot] == null) {
                bindings[slot] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (index >= 0 && includes != null && includes.layouts[index] != null && child.getTag() instanceof String) {
                String childTag = (String) child.getTag();
                if (childTag.startsWith("layout") && childTag.endsWith("_0")) {
                    String name = childTag.substring(childTag.indexOf('/') + 1, childTag.length() - 2);
                    int k = java.util.Arrays.asList(includes.layouts[index]).indexOf(name);
                    if (k >= 0) {
                        bindings[includes.indexes[index][k]] = DataBindingUtil.bind(child, includes.layoutIds[index][k], bindingComponent);
                        continue;
                    }
                }
            }
            mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
        }
    }

    /** For each bound slot, the names, slots and layout ids of the layouts included under it. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
