/*
 * Runs NutritionStoreDataFetcher unchanged inside the caller's coroutine scope.
 */
package app.search.repo

import com.library.zomato.ordering.home.repo.NutritionStoreDataFetcher
import kotlinx.coroutines.CoroutineScope

class SearchNutritionFetcher(scope: CoroutineScope) : NutritionStoreDataFetcher(scope)
