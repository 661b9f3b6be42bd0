package com.library.zomato.ordering.searchv14.data

import java.io.Serializable

/** One search API that the open-search action names; no built file reads its fields yet. */
class APIData : Serializable
