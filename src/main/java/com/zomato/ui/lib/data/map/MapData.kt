package com.zomato.ui.lib.data.map

import com.zomato.commons.ZLatLng

/**
 * What a map shows: its centre and zoom. No map SDK runs in this build, so the location screens
 * show the centre as text in place of a map.
 */
class MapData(var center: ZLatLng? = null, var zoom: Float = 16f)
