/*
 * Combo review row for one menu item. It reuses the menu item row, fixes its type at 17, and
 * forces a binary stepper with no customisation. It shows the unit price, an optional discounted
 * price and a text of the chosen options.
 */
package com.library.zomato.ordering.nitro.menu.customisation;

import com.library.zomato.ordering.data.ZMenuItem;
import com.library.zomato.ordering.nitro.menu.orderingmenu.recyclerview.viewmodel.MenuPageMenuItemRvData;

import app.ordering.share.OrderUtils;

public class ComboCartItemData extends MenuPageMenuItemRvData {

    public ComboCartItemData() {
        this.type = 17;
    }

    @Override
    public String getDiscountPrice(double discount) {
        // The discount is a fraction: 0.2 on a total of 250 gives 200, and with rounded prices a
        // result of 199.6 becomes 200.
        double discountedPrice = (1.0D - discount) * data.getTotalPrice();
        return OrderUtils.formatNumberWithText(getCurrency(), this.showRoundedPrices ? Math.round(discountedPrice) : discountedPrice, isCurrencySuffix());
    }

    @Override
    public void setData(final ZMenuItem item, double discount) {
        super.setData(item, discount);
        setBinaryStepper(true);
        setCustomizationAvailable(false);
        setUnitPrice(OrderUtils.formatNumberWithText(getCurrency(), this.showRoundedPrices ? Math.round(item.getTotalPrice()) : item.getTotalPrice(), isCurrencySuffix()));
        // A discounted price is set only when the item has no offer of its own, the discount is
        // positive and the item's minimum price is above zero.
        if (item.getOfferData() == null && discount > 0.0D) {
            if (item.getMinPrice() > 0.0D)
                setDiscountPrice(getDiscountPrice(discount));
        }
        // The description is built from a clone of the item, not from the item passed in.
        setDescription(OrderUtils.buildChoiceText(OrderUtils.buildOrderItem((ZMenuItem) item.clone(), true, true, null)));
    }
}
