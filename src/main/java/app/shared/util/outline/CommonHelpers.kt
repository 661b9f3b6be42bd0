package app.shared.util.outline

import android.os.Bundle
import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData

object CommonHelpers {
    /** A bundle of string pairs: key, value, key, value... */
    @JvmStatic
    fun bundleOf(vararg keysAndValues: String?): Bundle = Bundle().apply {
        for (i in 0 until keysAndValues.size - 1 step 2) putString(keysAndValues[i], keysAndValues[i + 1])
    }

    /** Adds a row of the type that carries no data. */
    @JvmStatic
    fun addTypedItem(type: Int, list: MutableList<CustomRecyclerViewData>) {
        list.add(CustomRecyclerViewData(type))
    }
}
