package app.search.repo

import com.library.zomato.ordering.home.repo.NutritionStoreDataFetcher
import g9.a.e0

/**
 * Reuses NutritionStoreDataFetcher unchanged, handing the given scope straight through.
 */
class SearchNutritionFetcher(scope: e0) : NutritionStoreDataFetcher(scope)
