package com.zomato.ui.lib.organisms.snippets.accordion.type3

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ZAccordionSnippetDataType3 : BaseSnippetData(), UniversalRvData {
    /** Whether the accordion shows its snippets under it; a tap on it flips this. */
    @SerializedName("expanded")
    var expanded: Boolean = false

    /** The rows of its snippets as the list shows them under it while expanded. */
    @Transient
    var curatedExpandedSnippets: List<UniversalRvData>? = null
}
