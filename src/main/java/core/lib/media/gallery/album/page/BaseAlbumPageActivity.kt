/*
 * onCreate puts a photo count above a three-column grid backed by the subclass's adapter and loads
 * the first page; a scroll that reaches the grid's bottom asks for the next one. loadPage uses the
 * item count as the offset, while loading and total keep requests from overlapping or going past
 * the end.
 */
package core.lib.media.gallery.album.page

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lib.restaurant.kit.network.RestaurantPhotoApi
import app.network.api.service.ServiceFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A restaurant's album (extras "res_id", "category"): how many photos it has, then a grid of them, fetched
 * getPageLimit() at a time, the next page once the grid is scrolled to its end.
 */
abstract class BaseAlbumPageActivity : AppCompatActivity() {

    abstract fun createPageAdapter(): AlbumPageAdapter

    abstract fun getPageLimit(): Int

    lateinit var adapter: AlbumPageAdapter
    lateinit var title: TextView
    /**
     * Stays -1 until a response arrives, so no item count can equal it before the total is known.
     */
    private var total = -1
    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = createPageAdapter()
        title = TextView(this).apply { setPadding(32, 32, 32, 32) }
        val grid = RecyclerView(this).apply {
            layoutManager = GridLayoutManager(this@BaseAlbumPageActivity, 3)
            adapter = this@BaseAlbumPageActivity.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Runs on every scroll event at the bottom; loadPage's guard drops the
                    // repeats.
                    if (!recyclerView.canScrollVertically(1)) loadPage()
                }
            })
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(grid)
        })
        loadPage()
    }

    /** Fetches the next page, unless one is on its way or every photo is here. */
    fun loadPage() {
        // With total 45 and 45 photos shown, nothing more is fetched.
        if (loading || adapter.itemCount == total) return
        loading = true
        ServiceFactory.create(RestaurantPhotoApi::class.java)
            .getPhotos(intent.getIntExtra("res_id", 0), adapter.itemCount, getPageLimit(), intent.getStringExtra("category"))
            .enqueue(object : Callback<RestaurantPhotoApi.PhotosResponse> {
                override fun onResponse(call: Call<RestaurantPhotoApi.PhotosResponse>, response: Response<RestaurantPhotoApi.PhotosResponse>) {
                    loading = false
                    // A response without a body adds nothing and leaves total as it was, but
                    // loading is already cleared, so the next scroll retries.
                    val body = response.body() ?: return
                    total = body.total
                    title.text = "$total photos"
                    adapter.addPhotos(body.photos.orEmpty())
                }

                override fun onFailure(call: Call<RestaurantPhotoApi.PhotosResponse>, t: Throwable) {
                    // Clearing the flag lets the next scroll to the bottom retry the same offset.
                    loading = false
                }
            })
    }
}
