/*
 * Callback told when a list item at an index is changed or inserted, along with its data.
 */
package app.carousel.contract;

import com.zomato.ui.lib.utils.rv.data.UniversalRvData;

public interface UniversalRvListener {
    void onItemChanged(int i, UniversalRvData universalRvData, boolean z);

    void onItemInserted(int i, UniversalRvData universalRvData);
}
