package com.library.zomato.ordering.order.address.v2.models

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The address form's header row: the place being saved, above the form's fields. */
class LocationHeaderV2Data : UniversalRvData
