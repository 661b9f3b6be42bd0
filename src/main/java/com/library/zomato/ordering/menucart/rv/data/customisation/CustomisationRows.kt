package com.library.zomato.ordering.menucart.rv.data.customisation

import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.data.ZMenuGroup
import com.library.zomato.ordering.data.ZMenuItem
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A customisation group of which several choices may be taken (a check row per choice), its prices in the menu's currency. */
class ChooseManyCustomisationData(
    val zMenuGroup: ZMenuGroup,
    val currency: String?,
    val isCurrencySuffix: Boolean
) : UniversalRvData {
    private var reverseLayout: Boolean = false

    fun setReverseLayout(reverse: Boolean) {
        reverseLayout = reverse
    }
}

/** A customisation group's heading: its name and what must be chosen ("Choose 1", "Up to 2"); invalid while the choice breaks its rule. */
class MenuCustomisationSectionData(
    val title: String?,
    val subtitle: String?,
    val group: ZMenuGroup,
    val isInvalid: Boolean = false
) : UniversalRvData

/** The sheet's heading: the dish's name and description. */
class MenuCustomisationHeaderData(val title: TextData?, val subtitle: TextData?) : UniversalRvData

/** The repeat-last-customisation sheet's heading, for the dish the helper data names. */
class MenuCustomisationSmallHeaderData(val title: String?, val helperData: CustomizationHelperData) : UniversalRvData

/** A choice shown by a group template (text or picture); groupKind is the group's kind. */
open class MenuCustomisationGroupTemplate1Data(val zMenuItem: ZMenuItem?, val groupKind: String?) : UniversalRvData

class MenuCustomisationGroupTemplateWithImage1Data(val zMenuItem: ZMenuItem?, val groupKind: String?) : UniversalRvData

/** A message-pills template (ready-made instructions to tap). */
class MenuCustomisationGroupTemplateMessagePills(val messagePills: List<String>? = null)
