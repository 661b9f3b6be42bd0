package com.application.zomato.tabbed.bottomnavigationbar

/** The home screen's bottom bar of tabs. */
class BottomNavigationBar {
    /** Hears a tab chosen: its position and the TabEnum name of its type. */
    interface OnTabSelectedListener {
        fun onTabSelected(itemId: Int, tabId: String?)
    }
}
