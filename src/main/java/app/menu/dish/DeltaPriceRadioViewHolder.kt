/*
 * Holds a radio strip group and builds the price-difference label for an option. A zero difference
 * gives an empty string. Any other amount is formatted with the data's currency and suffix
 * setting, with a "+" in front when delta-price customisation is enabled.
 */
package app.menu.dish

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.customisation.ChooseOneCustomisationData
import com.zomato.ui.lib.molecules.ZCheckableStripRadioGroup
import app.menu.curator.MenuCartHelper

class DeltaPriceRadioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val radioGroup: ZCheckableStripRadioGroup = itemView.findViewById(R.id.radio_group)

    fun formatDeltaPrice(deltaPrice: Double, data: ChooseOneCustomisationData): String {
        // The comparison is exact. For example, 0.0 gives "", while 20.0 with delta pricing on
        // gives "+" followed by the formatted 20.
        return if (deltaPrice == 0.0) {
            ""
        } else {
            val price = deltaPrice
            val currency = data.currency
            val isCurrencySuffix = data.isCurrencySuffix
            if (data.enableDeltaPriceCustomisation) {
                "+" + MenuCartHelper.formatPrice(
                    price,
                    currency,
                    isCurrencySuffix
                )
            } else MenuCartHelper.formatPrice(
                price,
                currency,
                isCurrencySuffix
            )
        }
    }
}
