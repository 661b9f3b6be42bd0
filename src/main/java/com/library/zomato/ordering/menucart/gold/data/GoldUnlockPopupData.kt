package com.library.zomato.ordering.menucart.gold.data

import java.io.Serializable

/** The gold unlocking popup: its title while the unlock runs. */
class GoldUnlockPopupData(
    val orderSdkGoldUnlockingTitle: String? = null
) : Serializable
