package com.library.zomato.ordering.menucart.rv.data;

/** A card of the recommended rail under a dish just added: the dish it is recommended for. */
public interface MenuRecommendedItemData {
    String getMenuItemForWhichItIsRecommended();
}
