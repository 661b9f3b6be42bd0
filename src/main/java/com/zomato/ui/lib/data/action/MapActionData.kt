package com.zomato.ui.lib.data.action

/** The payload of an action that opens the order's map; the tracking page hands it to its map. */
class MapActionData : ActionData
