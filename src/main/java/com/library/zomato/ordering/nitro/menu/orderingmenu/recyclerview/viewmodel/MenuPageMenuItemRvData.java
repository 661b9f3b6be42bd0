package com.library.zomato.ordering.nitro.menu.orderingmenu.recyclerview.viewmodel;

import com.library.zomato.ordering.data.ZMenuItem;
import com.library.zomato.ordering.nitro.menu.MenuSingleton;
import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData;

import app.ordering.share.OrderUtils;
import base.ordering.lib.core.menu.customisation.combo.MenuState;

/**
 * A dish row of a menu page: the dish, its price and the price after the restaurant's discount,
 * its description, and how its stepper works (binary: added or not; customisable: opens choices).
 */
public class MenuPageMenuItemRvData extends CustomRecyclerViewData {
    protected ZMenuItem data;
    protected String currency;
    protected boolean currencySuffix;
    protected boolean showRoundedPrices;
    protected boolean binaryStepper;
    protected boolean customizationAvailable;
    protected String unitPrice;
    protected String discountPrice;
    protected String description;
    protected int dishCategoryRank;

    /** A row shows its page's currency (the menu state's), unless given another. */
    public MenuPageMenuItemRvData() {
        MenuState state = MenuSingleton.instance.menuState;
        if (state != null) {
            currency = state.getCurrency();
            currencySuffix = state.isCurrencySuffix();
        }
    }

    /**
     * The dish at its total price; with a discount (a percentage, e.g. 20 takes 250 to 200) the
     * discounted price too, unless the dish carries an offer of its own.
     */
    public void setData(ZMenuItem item, double discount) {
        this.data = item;
        this.unitPrice = OrderUtils.formatNumberWithText(currency, showRoundedPrices ? Math.round(item.getTotalPrice()) : item.getTotalPrice(), currencySuffix);
        this.discountPrice = item.getOfferData() == null && discount > 0.0D ? getDiscountPrice(discount) : null;
        this.customizationAvailable = !item.getGroups().isEmpty();
        this.description = item.getDesc();
    }

    /** The total price less the percentage. */
    public String getDiscountPrice(double discount) {
        double discountedPrice = (100.0D - discount) * data.getTotalPrice() / 100.0D;
        return OrderUtils.formatNumberWithText(currency, showRoundedPrices ? Math.round(discountedPrice) : discountedPrice, currencySuffix);
    }

    public ZMenuItem getData() { return data; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public boolean isCurrencySuffix() { return currencySuffix; }
    public void setCurrencySuffix(boolean currencySuffix) { this.currencySuffix = currencySuffix; }
    public boolean isBinaryStepper() { return binaryStepper; }
    public void setBinaryStepper(boolean binaryStepper) { this.binaryStepper = binaryStepper; }
    public boolean isCustomizationAvailable() { return customizationAvailable; }
    public void setCustomizationAvailable(boolean customizationAvailable) { this.customizationAvailable = customizationAvailable; }
    public String getUnitPrice() { return unitPrice; }
    public void setUnitPrice(String unitPrice) { this.unitPrice = unitPrice; }
    public String getDiscountPrice() { return discountPrice; }
    public void setDiscountPrice(String discountPrice) { this.discountPrice = discountPrice; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getDishCategoryRank() { return dishCategoryRank; }
    public void setDishCategoryRank(int dishCategoryRank) { this.dishCategoryRank = dishCategoryRank; }
}
