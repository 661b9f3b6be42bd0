package app.order.lib.core.registry

import app.ordering.lib.core.menucart.repo.MenuRepo

/** The menus' repositories alive now (a menu's view model registers its own and takes it out when cleared). */
object MenuRepoRegistry {
    val registeredRepos: MutableSet<MenuRepo> = LinkedHashSet()

    @JvmStatic
    fun register(repo: MenuRepo) {
        registeredRepos.add(repo)
    }
}
