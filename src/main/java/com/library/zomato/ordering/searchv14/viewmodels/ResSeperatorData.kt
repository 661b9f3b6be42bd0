package com.library.zomato.ordering.searchv14.viewmodels

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A line in the search results (snippet type res_separator): after the restaurants that the query names, those that serve a dish it names. */
class ResSeperatorData : UniversalRvData
