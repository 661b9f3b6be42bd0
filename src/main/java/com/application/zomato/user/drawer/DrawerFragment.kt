package com.application.zomato.user.drawer

/** The side menu (drawer) of the home screen. */
class DrawerFragment {
    /** A host that opens the side menu. */
    interface DrawerOpener {
        fun openDrawer()
    }
}
