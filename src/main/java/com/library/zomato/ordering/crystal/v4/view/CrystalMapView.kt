package com.library.zomato.ordering.crystal.v4.view

/** What the tracking map tells its host: the rider marker moved, and the map finished loading. */
interface CrystalMapView {
    interface Listener {
        fun onRiderMarkerUpdated()
    }

    interface MapEventListener {
        fun onMapLoaded()
    }
}
