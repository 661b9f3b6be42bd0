/*
 * Reports a click on a type 38 item's description, together with that item's data, to the host's
 * optional interaction; nothing happens while the interaction is null.
 */
package app.menu.dish

import android.view.View
import com.zomato.ui.lib.organisms.snippets.imagetext.type38.ImageTextSnippetDataType38

class Type38DescriptionClickListener(
    val host: HeroRailViewHolder,
    val data: ImageTextSnippetDataType38
) : View.OnClickListener {

    override fun onClick(v: View?) {
        host.interaction?.onMenuItemDescriptionExpanded(data)
    }
}
