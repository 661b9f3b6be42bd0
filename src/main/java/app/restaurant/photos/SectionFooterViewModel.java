/*
 * Holds bindable state for a section footer row: setItem casts the incoming object to
 * SectionFooterData, copies its type, paddings and an elevation into public fields, then notifies
 * all bindings.
 */
package app.restaurant.photos;

import com.zomato.restaurantkit.R;
import com.zomato.restaurantkit.newRestaurant.models.SectionFooterData;
import com.zomato.restaurantkit.newRestaurant.models.SectionFooterType;

import lib.common.utils.helpers.ResourceUtils;
import app.kit.restaurant.header.footer.SectionFooterListener;
import lib.ui.base.recyclerview.BaseItemViewModel;

public class SectionFooterViewModel extends BaseItemViewModel {

    public SectionFooterListener listener;
    public SectionFooterData footerData;

    public SectionFooterType dataType;

    public int elevation;

    public int topPadding;

    public int bottomPadding;

    public SectionFooterViewModel(SectionFooterListener listener) {
        this.listener = listener;
    }

    @Override
    public void setItem(Object item) {
        // A non-SectionFooterData item throws ClassCastException, and a null item fails at the
        // first getter.
        SectionFooterData data = (SectionFooterData) item;
        dataType = data.getDataType();
        footerData = data;
        // Elevation is the 1dp dimension in pixels when the data asks for it, otherwise 0.
        elevation = data.hasElevation() ? ResourceUtils.getDimensionPixelSize(R.dimen.elevation_1dp) : 0;
        topPadding = data.getTopPadding();
        bottomPadding = data.getBottomPadding();
        notifyChange();
    }
}
