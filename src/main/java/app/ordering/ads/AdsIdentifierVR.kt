package app.ordering.ads

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.menucart.rv.data.AdsIdentifierData
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer

/** The row that marks where a list's ads begin: it shows nothing. */
class AdsIdentifierVR : UniversalRenderer<AdsIdentifierData, RecyclerView.ViewHolder>(AdsIdentifierData::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(0, 0) }) {}
}
