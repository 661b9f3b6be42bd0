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
}
