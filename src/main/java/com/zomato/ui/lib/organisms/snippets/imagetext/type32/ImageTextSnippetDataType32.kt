/*
 * Image-text type 32 snippet data holding one bottom button, which Gson reads from bottom_button,
 * null when absent.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.type32

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType32(@com.google.gson.annotations.SerializedName("bottom_button") val bottomButton: com.zomato.ui.lib.data.button.ButtonData? = null) : BaseSnippetData(), UniversalRvData
