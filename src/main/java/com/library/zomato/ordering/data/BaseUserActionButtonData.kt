package com.library.zomato.ordering.data

import java.io.Serializable

/** Common type of the user-action buttons' data (call, report). */
abstract class BaseUserActionButtonData : Serializable
