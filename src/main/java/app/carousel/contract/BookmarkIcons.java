/*
 * Holds the outline and filled bookmark icon-font strings as constants, read from resources once
 * when the interface is initialised.
 */
package app.carousel.contract;

import com.zomato.restaurantkit.R;

import lib.common.utils.helpers.ResourceUtils;
import androidx.databinding.Observable;

public interface BookmarkIcons extends Observable {
    static final String bookmarkIcon = ResourceUtils.getString(R.string.iconfont_navbar_bookmark_thick);
    static final String bookmarkFilledIcon = ResourceUtils.getString(R.string.iconfont_navbar_bookmark_filled_thick);
}
