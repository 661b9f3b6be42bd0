package app.order.lib.core.menucart.viewmodel

/** The menu's error overlay's retry (RefreshClickListener: the menu is fetched again). */
typealias MenuRefreshClickListener = app.menu.viewmodel.RefreshClickListener
