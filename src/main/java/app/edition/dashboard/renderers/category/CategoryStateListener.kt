package app.edition.dashboard.renderers.category

import com.zomato.library.edition.dashboard.models.EditionCategoryStateModel

/** Told when a category chip of the dashboard's rail is switched on or off. */
interface CategoryStateListener {
    fun onCategoryToggled(data: EditionCategoryStateModel, position: Int)
}
