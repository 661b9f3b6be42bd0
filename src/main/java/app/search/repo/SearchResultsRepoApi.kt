/*
 * Names BaseSearchResultsRepo in this package without adding any members.
 */
package app.search.repo

import com.library.zomato.ordering.searchv14.BaseSearchResultsRepo

interface SearchResultsRepoApi : BaseSearchResultsRepo
