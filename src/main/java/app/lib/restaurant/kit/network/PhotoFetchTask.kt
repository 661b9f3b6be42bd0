package app.lib.restaurant.kit.network

import android.os.Handler
import android.os.Looper
import app.network.api.service.ServiceFactory
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails
import java.io.IOException
import java.util.concurrent.Executors

/**
 * Fetches numPhotos of a restaurant's photos from index start (of the photo category source) off
 * the main thread, and hands them to onPhotosFetched on the main thread (null when the fetch fails).
 */
abstract class PhotoFetchTask(private val resId: Int, private val start: Int, private val numPhotos: Int, private val source: String?) {

    abstract fun onPhotosFetched(photos: ArrayList<ZPhotoDetails>?, start: Int, numPhotos: Int)

    fun start() {
        executor.execute {
            val photos = try {
                ServiceFactory.create(RestaurantPhotoApi::class.java).getPhotos(resId, start, numPhotos, source).execute().body()?.photos
            } catch (e: IOException) {
                null
            }
            main.post { onPhotosFetched(photos, start, numPhotos) }
        }
    }

    private companion object {
        val executor = Executors.newCachedThreadPool()
        val main = Handler(Looper.getMainLooper())
    }
}
