package com.zomato.zdatakit.restaurantModals

import java.io.Serializable

/** One entry of a brand's ads metadata; no built file reads its fields yet. */
class KeyValue : Serializable
