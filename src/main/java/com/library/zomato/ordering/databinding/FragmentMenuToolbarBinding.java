/*
 * Declares typed view handles and a title variable for the fragment_menu_toolbar layout, and
 * offers static inflate and bind entry points. Every entry point ends in a ViewDataBinding call
 * with R.layout.fragment_menu_toolbar and casts the result to this type. The non-deprecated
 * overloads pass a null component to the deprecated ones. Views are fixed at construction, while
 * mTitle changes only through setTitle in the subclass.
 */
package com.library.zomato.ordering.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.library.zomato.ordering.R;
import com.zomato.ui.lib.atom.ZIconFontTextView;
import com.zomato.ui.lib.atom.ZTextView;

import appcore.binding.BindingComponent;
import appcore.binding.BindingDefaults;

public abstract class FragmentMenuToolbarBinding extends ViewDataBinding {
    public final ZIconFontTextView toolbarArrowBack;
    public final ZIconFontTextView toolbarBookIcon;
    public final ZIconFontTextView toolbarSearchIcon;
    public final ZIconFontTextView toolbarShareIcon;
    public final ZTextView toolbarTitle;
    /**
     * Holds the last value given to setTitle; getTitle reads it back without touching the view.
     */
    public String mTitle;

    /**
     * Implementations store the value and schedule a rebind, so the text reaches toolbarTitle on a
     * later pass.
     */
    public abstract void setTitle(String title);

    /**
     * Each view argument is stored once and never reassigned; _localFieldCount sizes the
     * observable registrations ViewDataBinding keeps.
     */
    public FragmentMenuToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, ZIconFontTextView toolbarArrowBack, ZIconFontTextView toolbarBookIcon, ZIconFontTextView toolbarSearchIcon, ZIconFontTextView toolbarShareIcon, ZTextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarArrowBack = toolbarArrowBack;
        this.toolbarBookIcon = toolbarBookIcon;
        this.toolbarSearchIcon = toolbarSearchIcon;
        this.toolbarShareIcon = toolbarShareIcon;
        this.toolbarTitle = toolbarTitle;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public static FragmentMenuToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component is read, but null is passed on.
        BindingComponent defaultComponent = BindingDefaults.defaultComponent;
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static FragmentMenuToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return (FragmentMenuToolbarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_menu_toolbar, root, attachToRoot, component);
    }

    public static FragmentMenuToolbarBinding inflate(LayoutInflater inflater) {
        // The default component is read, but null is passed on.
        BindingComponent defaultComponent = BindingDefaults.defaultComponent;
        return inflate(inflater, null);
    }

    @Deprecated
    public static FragmentMenuToolbarBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent means the inflated root gets no layout parameters until it is added
        // somewhere.
        return (FragmentMenuToolbarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_menu_toolbar, null, false, component);
    }

    public static FragmentMenuToolbarBinding bind(View view) {
        // The default component is read, but null is passed on.
        BindingComponent defaultComponent = BindingDefaults.defaultComponent;
        return bind(view, null);
    }

    @Deprecated
    public static FragmentMenuToolbarBinding bind(View view, Object component) {
        // The view must be the root of an inflated fragment_menu_toolbar layout for this cast to
        // hold.
        return (FragmentMenuToolbarBinding) ViewDataBinding.bind(component, view, R.layout.fragment_menu_toolbar);
    }
}
