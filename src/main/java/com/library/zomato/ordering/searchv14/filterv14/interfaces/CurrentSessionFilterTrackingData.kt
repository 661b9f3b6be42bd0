package com.library.zomato.ordering.searchv14.filterv14.interfaces

/** The filter keys of the current filter session, as its tracking reads them. */
interface CurrentSessionFilterTrackingData {
    fun getCurrentSessionAppliedKeys(): Set<String>
    fun getCurrentSessionInitialKeys(): Set<String>
    fun getCurrentSessionRemovedKeys(): Set<String>
}
