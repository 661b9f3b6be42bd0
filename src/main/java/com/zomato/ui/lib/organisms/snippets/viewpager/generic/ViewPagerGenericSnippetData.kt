package com.zomato.ui.lib.organisms.snippets.viewpager.generic

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.library.edition.onboarding.models.EditionCardDisplayModel
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** A pager of cards. */
class ViewPagerGenericSnippetData(
    @SerializedName("items") @Expose val items: List<EditionCardDisplayModel>? = null
) : UniversalRvData, Serializable
