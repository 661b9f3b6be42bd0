package app.menu.curator

/** The menu's data as MenuUpdatesContract hands it out. */
interface MenuDataProvider2 {
    /** The renderers of the rows a view model's search shows (its dishes and their steppers, its no-results row), which the view model hears. */
    @Suppress("UNCHECKED_CAST")
    fun createRenderers(contract: app.menu.viewmodel.MenuUpdatesContract): List<com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer<*, *>?> {
        val viewModel = contract as? app.menu.viewmodel.MenuCartViewModel ?: return emptyList()
        return viewModel.getDataCurator().getHeaderRenderers(viewModel) as List<com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer<*, *>?> + app.ui.common.renderers.NitroOverlayVR(null)
    }
}
