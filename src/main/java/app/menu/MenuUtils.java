package app.menu;

import com.library.zomato.ordering.data.ZMenu;
import com.library.zomato.ordering.data.ZMenuCategory;
import com.library.zomato.ordering.data.ZMenuGroup;
import com.library.zomato.ordering.data.ZMenuInfo;
import com.library.zomato.ordering.data.ZMenuItem;

import app.menu.curator.MenuCartHelper;

/** Readies a fetched menu for its rows. */
public final class MenuUtils {
    private MenuUtils() {
    }

    /**
     * Every dish gets its menu's name, its category's rank (0 for the first of its menu) and its
     * default choices selected; it and each of its choices get their total price (price with the
     * selected choices).
     */
    public static void prepareMenuInfo(ZMenuInfo menuInfo) {
        for (ZMenu menu : menuInfo.getMenus()) {
            int rank = 0;
            for (ZMenuCategory category : menu.getCategories()) {
                for (ZMenuItem item : category.getItems()) {
                    item.menuName = menu.name;
                    item.dishCategoryRank = rank;
                    MenuCartHelper.selectDefaultCustomisations(item);
                    setTotalPrices(item);
                }
                rank++;
            }
        }
    }

    private static void setTotalPrices(ZMenuItem item) {
        item.setTotalPrice(MenuCartHelper.getUnitPrice(item));
        if (item.getGroups() == null) return;
        for (ZMenuGroup group : item.getGroups()) {
            if (group == null) continue;
            for (ZMenuItem choice : group.getItems()) if (choice != null) setTotalPrices(choice);
        }
    }
}
