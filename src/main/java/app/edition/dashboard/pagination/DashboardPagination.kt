package app.edition.dashboard.pagination

/** Where the dashboard's transaction list goes on: the paging fields of its last reply, sent back for the next page. */
class DashboardPagination {
    var isMoreAvailable: Boolean? = null
    var startSequence: Int? = null
    var startDate: String? = null
    var startFile: String? = null
    var transactionType: String? = null
    var dateID: String? = null
}
