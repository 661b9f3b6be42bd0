/*
 * Image-text type 31 snippet data holding one button, which Gson reads from the key button.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.type31

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType31(@com.google.gson.annotations.SerializedName("button") val buttonData: com.zomato.ui.lib.data.button.ButtonData? = null) : BaseSnippetData(), UniversalRvData
