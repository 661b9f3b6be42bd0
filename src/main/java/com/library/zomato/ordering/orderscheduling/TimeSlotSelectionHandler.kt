package com.library.zomato.ordering.orderscheduling

/** Where a tap on a slot row goes: the slot of that day becomes the sheet's choice. */
object TimeSlotSelectionHandler {
    fun onTimeSlotSelected(tabPosition: Int, slotPosition: Int, listener: ScheduleViewPagerAdapterListener?) {
        listener?.onTimeSlotSelected(tabPosition, slotPosition)
    }
}
