/*
 * Holds a menu section header for a list row; setItem casts the given object, stores it and calls
 * notifyChange to refresh bound views.
 */
package app.restaurant.photos;

import com.zomato.restaurantkit.newRestaurant.models.kt.MenuSectionHeaderData;

import lib.ui.base.recyclerview.BaseItemViewModel;

public class MenuSectionHeaderItem extends BaseItemViewModel {
    public MenuSectionHeaderData header;

    @Override
    public void setItem(Object data) {
        this.header = (MenuSectionHeaderData) data;
        notifyChange();
    }
}
