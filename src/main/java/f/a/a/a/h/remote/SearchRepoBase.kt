/*
 * Gives the inherited SearchResultsRepo behaviour the SearchRepo type, adding no members.
 */
package f.a.a.a.h.remote

import app.search.repo.SearchResultsRepo

class SearchRepoBase : SearchResultsRepo(), SearchRepo
