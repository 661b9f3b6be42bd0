/*
 * Marker interface adding nothing to BaseSearchResultsRepo.
 */
package f.a.a.a.h.remote

import com.library.zomato.ordering.searchv14.BaseSearchResultsRepo

interface SearchRepo : BaseSearchResultsRepo
