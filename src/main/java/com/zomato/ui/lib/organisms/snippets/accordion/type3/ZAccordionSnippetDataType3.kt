package com.zomato.ui.lib.organisms.snippets.accordion.type3

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ZAccordionSnippetDataType3 : BaseSnippetData(), UniversalRvData {
    /** Whether the accordion shows its snippets below it. */
    @SerializedName("expanded")
    var expanded: Boolean = false

    /** The rows the accordion shows when expanded, as the list curated them. */
    @Transient
    var curatedExpandedSnippets: List<UniversalRvData>? = null
}
