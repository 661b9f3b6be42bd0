package com.zomato.ui.lib.data.textfield

import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** A form field as a list sends it: its row's data. */
class FormField(val formFieldData: FormFieldData? = null) : UniversalRvData, Serializable
