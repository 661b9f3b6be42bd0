package app.menu.curator

/** The menu's data as MenuUpdatesContract hands it out. */
interface MenuDataProvider2
