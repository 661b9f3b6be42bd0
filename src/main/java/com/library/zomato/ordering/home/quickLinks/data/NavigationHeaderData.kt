package com.library.zomato.ordering.home.quickLinks.data

import java.io.Serializable

/** A page's navigation header as the server sends it; no built file reads its fields yet. */
class NavigationHeaderData : Serializable
