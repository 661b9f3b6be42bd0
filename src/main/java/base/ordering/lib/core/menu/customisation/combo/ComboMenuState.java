package base.ordering.lib.core.menu.customisation.combo;

import com.library.zomato.ordering.data.ZMenuItem;

/** A combo under review: the combo dish and its chosen parts. */
public class ComboMenuState extends MenuState {
    public final ComboData comboData;

    public ComboMenuState(ComboData comboData) {
        this.comboData = comboData;
    }

    /** The parts at their own prices (what the combo would cost without its discount). */
    @Override
    public double getTotalPrice() {
        double total = 0.0D;
        for (ZMenuItem item : comboData.selectedItems) {
            if (item != null) total += item.getTotalPrice();
        }
        return total;
    }

    @Override
    public String getCurrency() {
        return comboData.currency;
    }

    @Override
    public boolean isCurrencySuffix() {
        return comboData.currencySuffix;
    }

    /**
     * The combo dish, its chosen parts, the discount on them (a fraction, 0.2 for 20%), the
     * restaurant's currency (and whether it follows the number), the tax text and the restaurant.
     */
    public static class ComboData {
        public ZMenuItem comboItem;
        public ZMenuItem[] selectedItems = new ZMenuItem[0];
        public double discount;
        public String currency;
        public boolean currencySuffix;
        public String tax = "";
        public int resId;
    }
}
