package base.ordering.lib.core.menu.customisation.combo;

/** What a menu page holds for the order being built: its total price and the currency its prices show with. */
public abstract class MenuState {
    public abstract double getTotalPrice();

    public abstract String getCurrency();

    public abstract boolean isCurrencySuffix();
}
