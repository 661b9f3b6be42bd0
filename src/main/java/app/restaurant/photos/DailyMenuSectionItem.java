/*
 * Holds one daily menu section for a recycler list row, set through either the constructor or
 * setItem, and calls notifyChange after each assignment so bound views refresh.
 */
package app.restaurant.photos;

import com.zomato.restaurantkit.newRestaurant.models.kt.DailyMenuSectionData;

import lib.ui.base.recyclerview.BaseItemViewModel;

public class DailyMenuSectionItem extends BaseItemViewModel{
    public DailyMenuSectionData section;

    @Override
    public void setItem(Object data) {
        this.section = (DailyMenuSectionData) data;
        notifyChange();
    }

    public DailyMenuSectionItem(){
    }

    public DailyMenuSectionItem(DailyMenuSectionData dailyMenuSectionData) {
        section = dailyMenuSectionData;
        notifyChange();
    }
}
