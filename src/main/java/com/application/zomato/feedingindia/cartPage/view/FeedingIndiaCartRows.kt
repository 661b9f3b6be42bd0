package com.application.zomato.feedingindia.cartPage.view

import com.application.zomato.feedingindia.cartPage.data.model.InputTextDataWithPostKey
import com.zomato.ui.lib.data.inputtext.ZInputTypeData
import com.zomato.ui.lib.data.text.ZImageData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A donation option's card: a tap picks cardClickAction (the option); tickerData is what it shows as picked. */
class ZDonationOptionsData(
    val titleData: ZTextData? = null,
    val subtitleData: ZTextData? = null,
    val bgImage: ZImageData? = null,
    val cardClickAction: Any? = null,
    val tickerData: Any? = null,
    val isLastItem: Boolean = false
) : BaseSnippetData(), UniversalRvData

/** A donor's detail field; its entry is sent under the field's post key. */
class ZInputTypeFIData(val data: InputTextDataWithPostKey) : ZInputTypeData(data.inputTextData)
