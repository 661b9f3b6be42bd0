package com.zomato.ui.lib.data.action

import java.io.Serializable

/** The page data of a refresh of the restaurant listing ("orp"); its listeners read no field of it. */
class ORPRefreshPageData : Serializable
