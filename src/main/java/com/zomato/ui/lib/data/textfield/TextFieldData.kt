package com.zomato.ui.lib.data.textfield

import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A text field row (a dish's cooking instruction): the text typed and the most it may hold. */
class TextFieldData(
    var text: TextData? = null,
    val maxTextLength: Int? = null
) : UniversalRvData
