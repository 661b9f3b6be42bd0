package app.core.base.common.data

import f.a.a.a.nutrition.data.NutritionRepository

/** The repositories that a module hands the app's shared screens at start: the nutrition store's (null until it is set). */
object RepositoryProvider {
    @JvmStatic
    var nutritionRepository: NutritionRepository? = null
}
