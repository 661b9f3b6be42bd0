package app.main.core.search

import android.content.Context
import android.content.Intent
import com.library.zomato.ordering.searchv14.SearchV14Activity

/** The search page, opened from a restaurant (its id, the search it came from and the page's extra params). */
object SearchIntentFactory {
    @JvmStatic
    fun newIntent(context: Context, resId: Int, searchId: String, extraParams: Map<String, String?>?): Intent =
        Intent(context, SearchV14Activity::class.java).apply {
            putExtra("res_id", resId)
            putExtra("search_id", searchId)
            extraParams?.forEach { (key, value) -> putExtra(key, value) }
        }
}
