/*
 * Holds one search outcome: success flag, query, result count and error details.
 */
package location.search.presenter

class SearchState(val isSuccess: Boolean, val query: String, val resultCount: Int, val errorMessage: String?, val errorCode: String?)
