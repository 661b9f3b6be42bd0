package com.library.zomato.ordering.nitro.combo.recyclerview.data;

import com.library.zomato.ordering.data.ZMenuInfo;
import com.library.zomato.ordering.nitro.menu.orderingmenu.recyclerview.viewmodel.MenuPageMenuItemRvData;

/**
 * A dish row of the combos page (type 3): the dish at the restaurant's discount, its position in
 * the restaurant's rows, whom it serves, its restaurant's menu, and the line counts that all rows of
 * one restaurant share.
 */
public class ComboMenuItemVHData extends MenuPageMenuItemRvData {
    private int position;
    private String serveText;
    private boolean deliveringNow;
    private ZMenuInfo menuInfo;
    private int maxDescriptionLines;
    private int maxTitleLines;
    private boolean removeCustomizationText;

    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public String getServeText() { return serveText; }
    public void setServeText(String serveText) { this.serveText = serveText; }
    public boolean isDeliveringNow() { return deliveringNow; }
    public void setDeliveringNow(boolean deliveringNow) { this.deliveringNow = deliveringNow; }
    public ZMenuInfo getMenuInfo() { return menuInfo; }
    public void setMenuInfo(ZMenuInfo menuInfo) { this.menuInfo = menuInfo; }
    public int getMaxDescriptionLines() { return maxDescriptionLines; }
    public void setMaxDescriptionLines(int maxDescriptionLines) { this.maxDescriptionLines = maxDescriptionLines; }
    public int getMaxTitleLines() { return maxTitleLines; }
    public void setMaxTitleLines(int maxTitleLines) { this.maxTitleLines = maxTitleLines; }
    public boolean isRemoveCustomizationText() { return removeCustomizationText; }
    public void setRemoveCustomizationText(boolean removeCustomizationText) { this.removeCustomizationText = removeCustomizationText; }
}
