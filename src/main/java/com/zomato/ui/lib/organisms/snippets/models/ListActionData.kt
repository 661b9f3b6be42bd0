package com.zomato.ui.lib.organisms.snippets.models

import androidx.lifecycle.MutableLiveData
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** A list's trailing action (e.g. "see all"), shown while its visibleLD says so. */
class ListActionData(@SerializedName("button") val button: ButtonData? = null) : UniversalRvData, Serializable {
    @Transient
    var visibleLD: MutableLiveData<Boolean>? = null
}
