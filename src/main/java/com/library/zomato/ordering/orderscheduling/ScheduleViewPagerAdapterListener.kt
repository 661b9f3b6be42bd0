package com.library.zomato.ordering.orderscheduling

/** Tells the sheet of the slot chosen on one of its day pages. */
class ScheduleViewPagerAdapterListener(val fragment: OrderScheduleSelectorFragment) {
    fun onTimeSlotSelected(tabPosition: Int, slotPosition: Int) {
        fragment.selectedSlot = tabPosition to slotPosition
    }
}
