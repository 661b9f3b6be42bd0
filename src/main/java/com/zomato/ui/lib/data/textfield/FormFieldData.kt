package com.zomato.ui.lib.data.textfield

import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** A form field's row in a list, handed to the form handler when the user acts on it. */
open class FormFieldData : UniversalRvData, Serializable
