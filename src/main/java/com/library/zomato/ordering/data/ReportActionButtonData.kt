package com.library.zomato.ordering.data

import androidx.annotation.Keep

/// Button data for the report action ///
@Keep
class ReportActionButtonData: BaseUserActionButtonData()
