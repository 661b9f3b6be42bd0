package app.ordering.lib.core.menucart.repo

/** The menu's repository as a menu fetch reports to it (wishlist changes, a request ended). */
class MenuRepoListener(val repo: MenuRepo)
