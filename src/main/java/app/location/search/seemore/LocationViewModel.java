/*
 * Backs a location row. setItem stores the row's data and notifies observers, and the title,
 * subtitle and editable flag are worked out from that data on each read. A saved user address
 * takes precedence over the location entry. With no data, or with neither an address nor a
 * location, the title and subtitle are null.
 */
package app.location.search.seemore;

import android.view.View;

import com.library.zomato.ordering.location.search.recyclerview.data.LocationItemData;

import ui.atom.recyclerview.ItemViewModel;

/** A place or saved-address row: its data, title and subtitle, and the listener of a tap. */
public class LocationViewModel extends ItemViewModel<LocationItemData> {
    private LocationItemData data;
    private View.OnClickListener clickListener;

    public LocationItemData getData() {
        return data;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * With no saved address, the location's entity name becomes the title and its display title
     * becomes the subtitle, one level below its use for addresses.
     */
    public String getTitle() {
        if (data == null) return null;
        if (data.getUserAddress() != null) return data.getUserAddress().getDisplayTitle();
        return data.getZomatoLocation() == null ? null : data.getZomatoLocation().getEntityName();
    }

    public String getSubtitle() {
        if (data == null) return null;
        if (data.getUserAddress() != null) return data.getUserAddress().getDisplaySubtitle();
        return data.getZomatoLocation() == null ? null : data.getZomatoLocation().getDisplayTitle();
    }

    /** Saved addresses can be edited or deleted from the row's menu. */
    public boolean isEditable() {
        return data != null && data.getUserAddress() != null;
    }

    @Override
    public void setItem(LocationItemData item) {
        data = item;
        notifyChange();
    }
}
