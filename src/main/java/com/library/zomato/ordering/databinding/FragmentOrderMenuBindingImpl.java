/*
 * Concrete order menu binding: the constructor maps the view tree into 17 slots, links the two
 * included bindings, and triggers a full refresh. mDirtyFlags records which of three observed
 * sources changed, plus a full-refresh bit. executeBindings turns those bits into work: it passes
 * the viewmodel into the photos binding, styles the filter count once, then runs both child
 * bindings. setLifecycleOwner, invalidateAll and hasPendingBindings each also reach into both
 * children, so the parent and its children stay in step.
 */
package com.library.zomato.ordering.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.library.zomato.ordering.R;
import com.zomato.ui.android.overlay.NitroOverlay;
import com.zomato.ui.lib.atom.ZIconFontTextView;
import com.zomato.ui.lib.atom.ZTextView;
import com.zomato.ui.lib.molecules.VSearchBar;
import com.zomato.ui.lib.organisms.navigation.ZTabsLayout;

import app.order.ui.menu.viewmodel.MenuViewModelBridge;
import app.order.ui.menu.databinding.RestaurantPhotosContainerBinding;

import uikit.common.view.style.binding.adapters.ViewStyleBindings;

public class FragmentOrderMenuBindingImpl extends FragmentOrderMenuBinding {
    /**
     * Slot 2 (headerParent) includes restaurant_photos_container, whose binding lands in slot 7;
     * slot 3 (toolbar) includes fragment_menu_toolbar, landing in slot 8.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means toolbarLayout changed, 2 means containerPhotos changed, 4 means the viewmodel
     * changed or was replaced, and 8 means a full refresh.
     */
    private long mDirtyFlags;
    private final CoordinatorLayout mboundView0;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(17);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(2, new String[]{"restaurant_photos_container"}, new int[]{7}, new int[]{com.zomato.ui.android.R.layout.restaurant_photos_container});
        sIncludes.setIncludes(3, new String[]{"fragment_menu_toolbar"}, new int[]{8}, new int[]{R.layout.fragment_menu_toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.collapsingToolbarView, 5);
        sViewsWithIds.put(R.id.bottom_container, 6);
        sViewsWithIds.put(R.id.search_bar, 9);
        sViewsWithIds.put(R.id.filter_container, 10);
        sViewsWithIds.put(R.id.filter_icon, 11);
        sViewsWithIds.put(R.id.frame_layout_container, 12);
        sViewsWithIds.put(R.id.dummy_view, 13);
        sViewsWithIds.put(R.id.tabs_layout, 14);
        sViewsWithIds.put(R.id.view_pager, 15);
        sViewsWithIds.put(R.id.overlay, 16);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 825 is the only one accepted, and it matches the id setViewmodel reports.
        if (825 != variableId) {
            return false;
        }
        setViewmodel((MenuViewModelBridge) variable);
        return true;
    }

    @Override
    public void setViewmodel(MenuViewModelBridge Viewmodel) {
        // Local field 2 is the viewmodel slot. Registering before the assignment moves the
        // listener from the previous object to the new one, and onFieldChange routes its
        // notifications to onChangeViewmodel.
        updateRegistration(2, Viewmodel);
        this.mViewmodel = Viewmodel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(825);
        super.requestRebind();
    }

    public FragmentOrderMenuBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 17 slots, 0 to 16, cover the root, the tagged views, the included bindings at 7 and
        // 8, and the id-mapped views up to 16.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private FragmentOrderMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 4 have no id entry and are filled from binding tags; field order here follows
        // the base constructor, not slot order.
        super(bindingComponent, root, 3, (AppBarLayout) bindings[1], (View) bindings[6], (View) bindings[5], (RestaurantPhotosContainerBinding) bindings[7], (View) bindings[13], (FrameLayout) bindings[10], (ZTextView) bindings[4], (ZIconFontTextView) bindings[11], (FrameLayout) bindings[12], (FrameLayout) bindings[2], (NitroOverlay) bindings[16], (VSearchBar) bindings[9], (ZTabsLayout) bindings[14], (Toolbar) bindings[3], (FragmentMenuToolbarBinding) bindings[8], (ViewPager) bindings[15]);
        this.mDirtyFlags = -1;
        this.appbar.setTag(null);
        // Marking the child as contained ties its rebind requests to this binding.
        setContainedBinding(this.containerPhotos);
        this.filterCount.setTag(null);
        this.headerParent.setTag(null);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.mboundView0 = coordinatorLayout;
        coordinatorLayout.setTag(null);
        this.toolbar.setTag(null);
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops any earlier bits, but bit 8 alone passes both masks in
            // executeBindings (8 & 12 = 8 and 8 & 8 = 8), so no step is skipped.
            this.mDirtyFlags = 8;
        }
        // The children keep their own flags, so they must be invalidated separately or they would
        // keep stale values.
        this.containerPhotos.invalidateAll();
        this.toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts, because executeBindings runs their bindings as part
        // of this pass.
        if (this.containerPhotos.hasPendingBindings() || this.toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Both included bindings get the same owner, so the whole layout observes lifecycle-aware
        // data under one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.containerPhotos.setLifecycleOwner(lifecycleOwner);
        this.toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the registration slots: 0 is the toolbar binding, 1 the photos
        // binding and 2 the viewmodel. Any other id returns false.
        if (localFieldId == 0) {
            return onChangeToolbarLayout((FragmentMenuToolbarBinding) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeContainerPhotos((RestaurantPhotosContainerBinding) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onChangeViewmodel((MenuViewModelBridge) object, fieldId);
    }

    private boolean onChangeToolbarLayout(FragmentMenuToolbarBinding fragmentMenuToolbarBinding, int fieldId) {
        // Only field id 0 marks the object as changed; specific property ids are ignored and
        // return false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeContainerPhotos(RestaurantPhotosContainerBinding restaurantPhotosContainerBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewmodel(MenuViewModelBridge MenuViewModelBridge, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags inside one lock keeps a change made during this pass for
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MenuViewModelBridge menuViewModelBridge = this.mViewmodel;
        // For example, after setViewmodel alone the flags are 4: 4 & 12 = 4, so the viewmodel is
        // passed on, and 4 & 8 = 0, so the corner radius is left alone.
        if ((dirtyFlags & 12) != 0) {
            this.containerPhotos.setViewmodel(menuViewModelBridge);
        }
        // The radius comes from a dimension resource, so it is applied only on a full refresh,
        // including the first one from the constructor.
        if ((dirtyFlags & 8) != 0) {
            TextView filterCount = this.filterCount;
            ViewStyleBindings.setCornerRadius(filterCount, filterCount.getResources().getDimension(R.dimen.corner_radius_small));
        }
        // The children run last, after the photos binding may have just received the viewmodel, so
        // it renders the new value in this same pass.
        ViewDataBinding.executeBindingsOn(this.containerPhotos);
        ViewDataBinding.executeBindingsOn(this.toolbarLayout);
    }
}
