/*
 * Holds the texts, image URL, deeplink and optional type-15 snippet data for a list row of view
 * type 110, which the plan view-holder factory shows with MembershipHeaderViewHolder; showBorder
 * defaults to false.
 */
package app.gold.plan.items

import com.zomato.ui.lib.organisms.snippets.imagetext.type15.ImageTextSnippetDataType15
import lib.ui.data.rv.SavedAddress

class ImageTextSnippetItem(
    val imageUrl: String?,
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val buttonTitle: String?,
    val buttonSubtitle: String?,
    val footerText: String?,
    actionText: String?,
    val deeplink: String?,
    val snippetData: ImageTextSnippetDataType15?,
    val showBorder: Boolean = false,
    showButtonOnRight: Boolean = true
) : SavedAddress {
    override fun getType(): Int {
        return 110
    }
}
