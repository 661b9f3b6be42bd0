/*
 * Builds a form group's title row from the server's text at type 25, the default that
 * LocationAddressActions also uses, in the theme's primary text colour.
 */
package app.common.library.helpers.form

import com.zomato.library.edition.form.models.EditionZTextViewData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemData

/** The title row of a form's group. */
object GroupTitleHelper {
    fun getGroupTitleData(titleData: TextData, parentGroupId: String?, groupId: String?, isChild: Boolean): EditionZTextViewData =
        EditionZTextViewData(ZTextViewItemData(ZTextData.createWithDefaults(25, titleData), textColorAttr = android.R.attr.textColorPrimary)).apply {
            // The flag and both group ids are copied onto the built data as given, so a null id
            // stays null.
            this.isChild = isChild
            this.groupID = groupId
            this.parentGroupID = parentGroupId
        }
}
