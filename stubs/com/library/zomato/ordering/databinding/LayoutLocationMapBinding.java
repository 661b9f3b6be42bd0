// Stand-in for the generated binding of layout_location_map (not in the tree): the map page's
// centre text (no map renders here), its centre button and the points-of-interest strip.
package com.library.zomato.ordering.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.zomato.ordering.R;

public abstract class LayoutLocationMapBinding extends LayoutRootBinding {
    public final TextView mapCentre;
    public final View centerButton;
    public final LinearLayout poiTitleContainer;
    public final TextView poiTitle;

    protected LayoutLocationMapBinding(Object bindingComponent, View root) {
        super(null, root);
        mapCentre = root.findViewById(R.id.map_centre);
        centerButton = root.findViewById(R.id.map_center_button);
        poiTitleContainer = root.findViewById(R.id.poi_title_container);
        poiTitle = root.findViewById(R.id.poi_title);
    }

    public static LayoutLocationMapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (LayoutLocationMapBinding) inflateInternal(inflater, R.layout.layout_location_map, parent, attachToParent, null);
    }
}
