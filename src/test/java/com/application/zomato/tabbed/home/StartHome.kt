package com.application.zomato.tabbed.home

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.view.View
import backend.BackendStandIn
import com.zomato.commons.network.Resource
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README, "Starting the program"): runs the manifest's launcher activity
 * under Robolectric as a device would. It starts the backend stand-in over stubs/backend/data,
 * gives the device a location (-Dhome.lat / -Dhome.lon), builds HomeActivity through its
 * lifecycle, prints the texts of the visible views (on a first launch: the location screen, then,
 * after tapping "Use current location" as the user, the home screen) and saves target/home.png.
 * Not part of the test run: `mvn -B -o test -Dtest=StartHome`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartHome {

    @Test
    fun start() {
        val backend = BackendStandIn.start(0, File(System.getProperty("home.data", "stubs/backend/data")))
        try {
            val app = RuntimeEnvironment.getApplication()
            app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("api_base_url", backend.baseUrl).commit()
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            val device = Location(LocationManager.GPS_PROVIDER).apply {
                latitude = System.getProperty("home.lat", "19.06").toDouble()
                longitude = System.getProperty("home.lon", "72.83").toDouble()
                time = System.currentTimeMillis()
            }
            shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, device)

            val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            val screen = activity.window.decorView
            // A first launch asks for the location; the user taps "Use current location".
            activity.findViewById<View>(com.application.zomato.R.id.use_location_button)?.let { button ->
                show("HomeActivity shows (first launch):", screen)
                button.performClick()
            }
            HomeActivityTest.awaitUi {
                activity.repo.homeLiveData.value?.status == Resource.Status.ERROR ||
                    HomeActivityTest.page(activity)?.view?.let { HomeActivityTest.texts(it).isNotEmpty() } == true
            }
            show("HomeActivity shows:", screen)
            savePng(screen, File("target/home.png"))
        } finally {
            backend.stop()
        }
    }

    private fun show(title: String, screen: View) {
        println("---- $title")
        HomeActivityTest.texts(screen).filter { it.isNotBlank() }.forEach { println(it) }
        println("----")
    }

    private fun savePng(view: View, file: File) {
        runCatching {
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Saved ${file.path} (${bitmap.width}x${bitmap.height})")
        }.onFailure { println("No PNG saved: $it") }
    }
}
