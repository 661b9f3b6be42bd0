package app.base.ui.snippets.texttags

import android.view.ViewGroup
import com.zomato.ui.lib.atom.ZTag
import com.zomato.ui.lib.data.TagData

/** Text tags in a container: one tag view each, at most [maxTags]. */
object TextTagRenderer {
    @JvmStatic
    fun renderTags(container: ViewGroup, tags: List<TagData>, maxTags: Int) {
        container.removeAllViews()
        tags.take(maxTags).forEach { tag ->
            container.addView(ZTag(container.context).apply { setTagData(tag, 0) })
        }
    }
}
