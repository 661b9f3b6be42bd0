package core.app.ui.lib.organisms.snippets.renderers

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.menu.renderers.MenuRowVR
import app.ui.snippets.imagetext.type12.ImageTextSnippetType12ClickListener
import com.zomato.library.edition.misc.models.EditionSpaceData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemRendererData
import com.zomato.ui.lib.organisms.snippets.imagetext.type12.ImageTextSnippetDataType12
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * The kit's snippet rows of an edition list (a text row shows its text; the image-text rows,
 * whose data holds no text yet, are blank); a type 12 tap goes to its listener.
 */
class SnippetDelegate(private val listener: ImageTextSnippetType12ClickListener?) :
    MenuRowVR<UniversalRvData>(UniversalRvData::class.java, { item ->
        when (item) {
            is ZTextViewItemRendererData -> item.zTextViewItemData.text?.text ?: item.zTextViewItemData.title?.text
            else -> null
        }
    }, { item -> (item as? ImageTextSnippetDataType12)?.let { listener?.onSnippetClicked(it) } })

/** An empty row that keeps space at the end of a list. */
class SpacerDelegate : UniversalRenderer<EditionSpaceData, RecyclerView.ViewHolder>(EditionSpaceData::class.java) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(View(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            parent.resources.getDimensionPixelSize(com.zomato.library.edition.R.dimen.sushi_spacing_extra))
    }) {}
}
