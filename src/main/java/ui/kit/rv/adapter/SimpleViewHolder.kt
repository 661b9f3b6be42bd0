package ui.kit.rv.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The holder of a row that its renderer binds through the row's views. */
class SimpleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
