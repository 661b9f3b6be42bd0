/*
 * Declares typed handles for the views of the fragment_referral_scratchcard layout and exposes
 * static inflate and bind entry points. Unlike the toolbar and order menu bindings, it declares no
 * binding variables, getters or abstract setters, so it carries only view references. Each of its
 * six entry points reaches ViewDataBinding with R.layout.fragment_referral_scratchcard and casts
 * the result to this type. The non-deprecated overloads pass a null component to the deprecated
 * ones.
 */
package com.library.zomato.ordering.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.library.zomato.ordering.R;
import com.zomato.ui.android.overlay.NitroOverlay;
import com.zomato.ui.lib.atom.ZButton;
import com.zomato.ui.lib.atom.ZIconFontTextView;
import com.zomato.ui.lib.atom.ZRoundedImageView;
import com.zomato.ui.lib.atom.ZTextView;
import com.zomato.ui.lib.atom.ZTouchInterceptRecyclerView;

import appcore.binding.BindingComponent;
import appcore.binding.BindingDefaults;

public abstract class FragmentReferralScratchcardBinding extends ViewDataBinding {
    /**
     * Every field below is final and assigned only in the constructor, so each reference stays
     * fixed for the life of the binding.
     */
    public final ZButton button;
    public final ZTextView cardTitle;
    public final CollapsingToolbarLayout collapsingLayout;
    public final ZTouchInterceptRecyclerView contentRecyclerView;
    public final CoordinatorLayout coordinatorLayout;
    public final FrameLayout headerParent;
    public final ZRoundedImageView image;
    public final NitroOverlay referralFragmentNitroOverlay;
    public final AppBarLayout restaurantAppBarLayout;
    public final ZTextView restaurantName;
    public final ZTextView subtitle;
    public final ZIconFontTextView toolbarArrowBack;
    public final Toolbar toolbarRestaurant;

    /**
     * cardTitle, restaurantName and subtitle share the ZTextView type, so swapping their arguments
     * would still compile but would wire the wrong text views to these fields.
     */
    public FragmentReferralScratchcardBinding(Object _bindingComponent, View _root, int _localFieldCount, ZButton button, ZTextView cardTitle, CollapsingToolbarLayout collapsingLayout, ZTouchInterceptRecyclerView contentRecyclerView, CoordinatorLayout coordinatorLayout, FrameLayout headerParent, ZRoundedImageView image, NitroOverlay referralFragmentNitroOverlay, AppBarLayout restaurantAppBarLayout, ZTextView restaurantName, ZTextView subtitle, ZIconFontTextView toolbarArrowBack, Toolbar toolbarRestaurant) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.cardTitle = cardTitle;
        this.collapsingLayout = collapsingLayout;
        this.contentRecyclerView = contentRecyclerView;
        this.coordinatorLayout = coordinatorLayout;
        this.headerParent = headerParent;
        this.image = image;
        this.referralFragmentNitroOverlay = referralFragmentNitroOverlay;
        this.restaurantAppBarLayout = restaurantAppBarLayout;
        this.restaurantName = restaurantName;
        this.subtitle = subtitle;
        this.toolbarArrowBack = toolbarArrowBack;
        this.toolbarRestaurant = toolbarRestaurant;
    }

    /**
     * A null component is forwarded; the result is a new binding over a freshly inflated view
     * tree.
     */
    public static FragmentReferralScratchcardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default component is read, but null is passed on.
        BindingComponent defaultComponent = BindingDefaults.defaultComponent;
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static FragmentReferralScratchcardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The component is forwarded unchanged; with attachToRoot true, the inflated view is added
        // to root as well as receiving its layout parameters.
        return (FragmentReferralScratchcardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_referral_scratchcard, root, attachToRoot, component);
    }

    /**
     * A null component is forwarded, and the inflated view has no parent.
     */
    public static FragmentReferralScratchcardBinding inflate(LayoutInflater inflater) {
        // The default component is read, but null is passed on.
        BindingComponent defaultComponent = BindingDefaults.defaultComponent;
        return inflate(inflater, null);
    }

    @Deprecated
    public static FragmentReferralScratchcardBinding inflate(LayoutInflater inflater, Object component) {
        // Without a parent, the inflated root gets no layout parameters until it is attached
        // somewhere.
        return (FragmentReferralScratchcardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_referral_scratchcard, null, false, component);
    }

    /**
     * A null component is forwarded to the deprecated overload.
     */
    public static FragmentReferralScratchcardBinding bind(View view) {
        // The default component is read, but null is passed on.
        BindingComponent defaultComponent = BindingDefaults.defaultComponent;
        return bind(view, null);
    }

    @Deprecated
    public static FragmentReferralScratchcardBinding bind(View view, Object component) {
        // The view must be the root of an inflated fragment_referral_scratchcard layout for the
        // cast to this type to hold.
        return (FragmentReferralScratchcardBinding) ViewDataBinding.bind(component, view, R.layout.fragment_referral_scratchcard);
    }
}
