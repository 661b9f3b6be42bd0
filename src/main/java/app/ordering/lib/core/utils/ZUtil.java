package app.ordering.lib.core.utils;

import com.library.zomato.ordering.data.BaseOfferData;
import com.library.zomato.ordering.data.FoodTag;
import com.library.zomato.ordering.data.OrderGroup;
import com.library.zomato.ordering.data.OrderItem;
import com.library.zomato.ordering.data.ZMenuGroup;
import com.library.zomato.ordering.data.ZMenuItem;
import com.library.zomato.ordering.menucart.models.OrderType;

import java.util.List;

/**
 * The menu's order helpers. OrderUtils (app/ordering/share, still out of the build) holds the
 * same two, parseOrderType and buildOrderItem with every field of a dish copied; these are their
 * core until it comes in.
 */
public class ZUtil {

    /** The order type named (ignoring case; "takeaway" is pickup), or null for none or an unknown name. */
    public static OrderType getOrderType(String type) {
        if (type == null || type.isEmpty()) return null;
        if ("takeaway".equalsIgnoreCase(type)) return OrderType.PICKUP;
        for (OrderType orderType : OrderType.values()) {
            if (orderType.getDeliveryModePickup().equalsIgnoreCase(type)) return orderType;
        }
        return null;
    }

    /**
     * A cart line of the dish: its quantity (one with useSingleUnit), unit cost (the dish's total
     * price) and total cost, and its selected choices as groups of lines, which deselect clears on
     * the dish afterwards. tags are the menu's food tags (the full builder reads the dish's
     * dietary image from them).
     */
    public static OrderItem getOrderItem(ZMenuItem item, boolean useSingleUnit, boolean deselect, List<FoodTag> tags) {
        OrderItem line = new OrderItem();
        line.item_id = item.id;
        line.item_name = item.name;
        line.quantity = useSingleUnit ? 1 : item.quantity;
        line.unit_cost = item.totalPrice;
        line.total_cost = line.quantity * line.unit_cost;
        line.type = "dish";
        line.tax_id = item.taxId;
        line.is_mrp_item = item.isMrpItem;
        line.is_tax_inclusive = item.isTaxInclusive;
        line.always_show_on_checkout = item.isAlwaysShowOnCheckout;
        line.desc = item.desc;
        if (item.offerData != null) line.offerData = (BaseOfferData) item.offerData.clone();
        line.cartItemBackground = item.cartItemBackground;
        line.superAddOnTag = item.superAddonTag;
        line.superAddOnSource = item.superAddOnSource;
        copySelectedGroups(item, line, deselect);
        return line;
    }

    /** Adds the dish's groups (and its chosen choices' groups, flat beside them) with their chosen choices as lines. */
    private static void copySelectedGroups(ZMenuItem item, OrderItem line, boolean deselect) {
        if (item.groups == null) return;
        for (ZMenuGroup group : item.groups) {
            if (group == null || group.items == null) continue;
            OrderGroup orderGroup = new OrderGroup();
            orderGroup.id = group.id;
            orderGroup.name = group.name;
            orderGroup.label = group.label;
            orderGroup.group_metadata = group.group_metadata;
            line.groups.add(orderGroup);
            for (ZMenuItem choice : group.items) {
                if (choice == null || !choice.isSelected) continue;
                OrderItem chosen = new OrderItem();
                chosen.item_id = choice.id;
                chosen.item_name = choice.name;
                chosen.quantity = choice.quantity;
                orderGroup.items.add(chosen);
                copySelectedGroups(choice, line, deselect);
                if (deselect) {
                    choice.setIsSelected(false);
                    choice.quantity = 0;
                }
            }
            if (orderGroup.items.isEmpty()) line.groups.remove(orderGroup);
        }
    }
}
