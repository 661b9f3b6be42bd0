package app.base.edition.core.misc.renderers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zomato.library.edition.R
import com.zomato.library.edition.misc.models.EditionBulletTextData
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.setZTextDataDefault

/** Makes the rows of a bullet list that a view lays out itself (not in a RecyclerView): a dot and the point's text. */
class EditionBulletTextRenderer {

    fun createViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_edition_bullet_text, parent, false))

    class ViewHolder(val view: View) {
        private val text: ZTextView? = view.findViewById(R.id.tv_edition_bullet_text)

        fun bind(data: EditionBulletTextData?) {
            text.setZTextDataDefault(ZTextData.createWithDefaults(23, data?.titleData))
        }
    }
}
