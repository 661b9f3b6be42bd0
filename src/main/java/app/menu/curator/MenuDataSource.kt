package app.menu.curator

/** Where a menu tab's rows come from (MenuUpdatesContract, the menu view model's side of it). */
interface MenuDataSource
