/*
 * Finds the title, two subtitle views and the tag view of a snippet row once, when the holder is
 * built, and implements SnippetHolder for code that checks for that type.
 */
package app.menu.dish

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.zomato.ui.lib.atom.ZTag
import com.zomato.ui.lib.atom.ZTextView
import ui.sushi.rv.holder.SnippetHolder

class SnippetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), SnippetHolder {
    val titleView: ZTextView = itemView.findViewById(R.id.title)
    val subtitleView: ZTextView = itemView.findViewById(R.id.subtitle)
    val subtitle1View: ZTextView = itemView.findViewById(R.id.subtitle1)
    val tagView: ZTag = itemView.findViewById(R.id.tag)
}
