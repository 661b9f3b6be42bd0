package app.search.viewmodel

import androidx.databinding.BaseObservable

/** The view model of the search results' separator row: the row shows nothing of its own. */
class ResSeparatorViewModel : BaseObservable()
