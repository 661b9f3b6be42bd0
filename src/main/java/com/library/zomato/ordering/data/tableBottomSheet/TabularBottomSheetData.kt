package com.library.zomato.ordering.data.tableBottomSheet

import java.io.Serializable

/** The table that the restaurant page's tabular sheet shows (its "init_model" argument); no caller reads a field yet. */
class TabularBottomSheetData : Serializable
