package app.library.core.ordering.search.repo.recent

import com.library.zomato.ordering.searchv14.data.AutoSuggestData
import com.library.zomato.ordering.searchv14.db.RecentSearchesDB

/** The recent searches kept on the device (call off the main thread). */
interface RecentSearchRepo {
    fun getRecentSearches(db: RecentSearchesDB): List<AutoSuggestData.RecentSearchData>
    fun saveSearch(db: RecentSearchesDB, search: AutoSuggestData.RecentSearchData)
    fun clear(db: RecentSearchesDB)
}

/** Keeps the last [MAX_RECENT] searches, newest first; searching a text again moves it to the front. */
class RecentSearchRepoImpl : RecentSearchRepo {
    override fun getRecentSearches(db: RecentSearchesDB) = db.recentSearchDao().getAll(MAX_RECENT)

    override fun saveSearch(db: RecentSearchesDB, search: AutoSuggestData.RecentSearchData) =
        db.recentSearchDao().insert(search, System.currentTimeMillis() * 1_000_000L)

    override fun clear(db: RecentSearchesDB) = db.recentSearchDao().deleteAll()

    companion object {
        const val MAX_RECENT = 5
    }
}
