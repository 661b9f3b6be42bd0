/*
 * Renderers for edition lists: radio rows drawn as text with a selection mark, and a one-pixel
 * grey divider row.
 */
package shared.app.library.edition.common.renderers

import app.base.ui.atomic.widgets.radio.RadioSelectionListener
import app.menu.renderers.MenuRowVR
import com.zomato.ui.lib.data.radiobutton.ZRadioButtonData
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

/** A radio option: "(o)" when chosen, then its title; a tap chooses it. */
class EditionRadioRenderer(private val listener: RadioSelectionListener?) :
    MenuRowVR<ZRadioButtonData>(ZRadioButtonData::class.java, { (if (it.isSelected) "(o) " else "( ) ") + it.title?.text.orEmpty() }) {
    override fun bindView(item: ZRadioButtonData, holder: RecyclerView.ViewHolder?) {
        // The base renderer sets the row's text first, then the click listener is added.
        super.bindView(item, holder)
        // The position is read at tap time, so it follows later moves of the row. It can be
        // RecyclerView.NO_POSITION (-1) if the row is gone.
        holder?.itemView?.setOnClickListener { listener?.onRadioSelected(item, holder.adapterPosition) }
    }
}

/** A thin line between rows. */
class EditionDividerData : com.zomato.ui.lib.utils.rv.data.UniversalRvData

class EditionDividerRenderer : UniversalRenderer<EditionDividerData, RecyclerView.ViewHolder>(EditionDividerData::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(View(parent.context).apply {
        // Full width and 1 pixel high.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
        // This is an opaque light grey in ARGB. toInt is needed because the literal is a Long
        // above Int's range.
        setBackgroundColor(0xFFE0E0E0.toInt())
    }) {}
}
