/*
 * Declares typed handles for the order menu layout's views, two nested bindings for its included
 * layouts, and a viewmodel variable. It also offers static inflate and bind entry points that
 * reach ViewDataBinding with R.layout.fragment_order_menu. FragmentOrderMenuBindingImpl supplies
 * the concrete fields from its slot array and implements setViewmodel. Callers reach the toolbar's
 * title and the photo header through the nested bindings rather than through raw views.
 */
package com.library.zomato.ordering.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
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

import appcore.binding.BindingComponent;
import appcore.binding.BindingDefaults;

public abstract class FragmentOrderMenuBinding extends ViewDataBinding {
    public final AppBarLayout appbar;
    public final View bottomContainer;
    public final View collapsingToolbarView;
    /**
     * This is the included layout's own binding rather than a view. FragmentOrderMenuBindingImpl
     * registers it as a contained binding, so its lifecycle owner and pending state follow this
     * one.
     */
    public final RestaurantPhotosContainerBinding containerPhotos;
    public final View dummyView;
    public final FrameLayout filterContainer;
    public final ZTextView filterCount;
    public final ZIconFontTextView filterIcon;
    public final FrameLayout frameLayoutContainer;
    public final FrameLayout headerParent;
    public final NitroOverlay overlay;
    public final VSearchBar searchBar;
    public final ZTabsLayout tabsLayout;
    public final Toolbar toolbar;
    /**
     * Nested binding for the included fragment_menu_toolbar layout; its title and icons are
     * reached through this field.
     */
    public final FragmentMenuToolbarBinding toolbarLayout;
    public final ViewPager viewPager;
    /**
     * Set only through setViewmodel; FragmentOrderMenuBindingImpl hands it to containerPhotos
     * during executeBindings.
     */
    public MenuViewModelBridge mViewmodel;

    /**
     * Implementations register the object for change notifications before storing it, then
     * schedule a rebind.
     */
    public abstract void setViewmodel(MenuViewModelBridge viewModelBridge);

    /**
     * Argument order must match the casts in FragmentOrderMenuBindingImpl's constructor. Swapping
     * two View or two FrameLayout arguments would still compile but would wire the wrong views to
     * the fields.
     */
    public FragmentOrderMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, View bottomContainer, View collapsingToolbarView, RestaurantPhotosContainerBinding containerPhotos, View dummyView, FrameLayout filterContainer, ZTextView filterCount, ZIconFontTextView filterIcon, FrameLayout frameLayoutContainer, FrameLayout headerParent, NitroOverlay overlay, VSearchBar searchBar, ZTabsLayout tabsLayout, Toolbar toolbar, FragmentMenuToolbarBinding toolbarLayout, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.bottomContainer = bottomContainer;
        this.collapsingToolbarView = collapsingToolbarView;
        this.containerPhotos = containerPhotos;
        this.dummyView = dummyView;
        this.filterContainer = filterContainer;
        this.filterCount = filterCount;
        this.filterIcon = filterIcon;
        this.frameLayoutContainer = frameLayoutContainer;
        this.headerParent = headerParent;
        this.overlay = overlay;
        this.searchBar = searchBar;
        this.tabsLayout = tabsLayout;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.viewPager = viewPager;
    }

    public MenuViewModelBridge getViewmodel() {
        return this.mViewmodel;
    }

    public static FragmentOrderMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component is read, but null is passed on.
        BindingComponent defaultComponent = BindingDefaults.defaultComponent;
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static FragmentOrderMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The component argument is forwarded unchanged; with attachToRoot false, root only
        // supplies layout parameters.
        return (FragmentOrderMenuBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_order_menu, root, attachToRoot, component);
    }

    public static FragmentOrderMenuBinding inflate(LayoutInflater inflater) {
        // The default component is read, but null is passed on.
        BindingComponent defaultComponent = BindingDefaults.defaultComponent;
        return inflate(inflater, null);
    }

    @Deprecated
    public static FragmentOrderMenuBinding inflate(LayoutInflater inflater, Object component) {
        // Without a parent, the inflated root has no layout parameters until it is attached
        // somewhere.
        return (FragmentOrderMenuBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_order_menu, null, false, component);
    }

    public static FragmentOrderMenuBinding bind(View view) {
        // The default component is read, but null is passed on.
        BindingComponent defaultComponent = BindingDefaults.defaultComponent;
        return bind(view, null);
    }

    @Deprecated
    public static FragmentOrderMenuBinding bind(View view, Object component) {
        // The view must be the root of an inflated fragment_order_menu layout for the cast to this
        // type to hold.
        return (FragmentOrderMenuBinding) ViewDataBinding.bind(component, view, R.layout.fragment_order_menu);
    }
}
