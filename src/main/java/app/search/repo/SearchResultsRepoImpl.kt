package app.search.repo

/** [SearchResultsRepo] exposed as [SearchResultsRepoApi]. */
class SearchResultsRepoImpl : SearchResultsRepo(), SearchResultsRepoApi
