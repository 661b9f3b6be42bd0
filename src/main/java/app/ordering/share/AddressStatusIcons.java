/*
 * Publishes two drawable resource ids as public static fields, which any caller can read or
 * reassign.
 */
package app.ordering.share;

import app.common.base.ui.icons.BaseIcons;
import com.library.zomato.ordering.R;

public class AddressStatusIcons extends BaseIcons {
    public static int notHereYetIcon = R.drawable.zomato_not_here_yet;
    public static int noAddressIcon = R.drawable.zomato_no_address;

}
