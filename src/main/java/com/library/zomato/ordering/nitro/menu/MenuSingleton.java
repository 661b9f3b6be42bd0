package com.library.zomato.ordering.nitro.menu;

import app.checkout.base.PaymentMethodModel;

/**
 * The menu's order in progress, shared by its pages: the restaurant, the delivery contact and the
 * payment state ({@link PaymentMethodModel}).
 */
public class MenuSingleton extends PaymentMethodModel {
    public static MenuSingleton instance = new MenuSingleton();

    public int restaurantId;
    public String countryCode;
    public int countryId;
    public boolean phoneVerificationRequired;
    public String deliveryPhoneNumber;
    public String deliveryAlias;

    /** The page's state (a combo being reviewed), and whether the menu is the combos page's. */
    public base.ordering.lib.core.menu.customisation.combo.MenuState menuState;
    public boolean isCombo;
    private final java.util.LinkedHashSet<app.ordering.location.ApiCallActionListener> listeners = new java.util.LinkedHashSet<>();

    /** The listener hears when the app's location changes, until the menu is cleared. */
    public void addListener(app.ordering.location.ApiCallActionListener listener) {
        listeners.add(listener);
        lib.order.core.ordering.location.LocationStore.Companion.getInstance().addLocationListener(listener);
    }

    /** Drops the page's state and its listeners. */
    public void clear() {
        menuState = null;
        for (app.ordering.location.ApiCallActionListener listener : listeners) {
            lib.order.core.ordering.location.LocationStore.Companion.getInstance().removeLocationListener(listener);
        }
        listeners.clear();
    }
}
