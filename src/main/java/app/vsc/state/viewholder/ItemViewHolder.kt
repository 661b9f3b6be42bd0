/*
 * RecyclerView view holder that keeps its item view as a public property.
 */
package app.vsc.state.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(val view: View): RecyclerView.ViewHolder(view) {
    companion object ItemViewHolderCompanion {

    }
}
