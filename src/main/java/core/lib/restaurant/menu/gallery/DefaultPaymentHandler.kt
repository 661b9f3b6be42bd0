/*
 * onCreate copies the extras into fields and shows the order button only for a non-zero res_id. It
 * then either shows the intent's photos at once or hands over to loadMenuPages, which must fill
 * menuImageUrls and menuLabels before it calls displayMenuPages. Subclasses supply the keys of the
 * subzone and vendor extras and the actions for up, ordering and gold unlock.
 */
package core.lib.restaurant.menu.gallery

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.carousel.adapter.MenuPagerAdapter
import com.application.zomato.R
import com.zomato.restaurantkit.newRestaurant.data.RedData

/**
 * The menu gallery's screen: a restaurant's menu pages, one image a page, with the current page's
 * label. The pages come with the intent ("photos", from "position", titled "EXTRA_TITLE") or, for a
 * restaurant ("res_id"), from loadMenuPages, which sets menuImageUrls and menuLabels and calls
 * displayMenuPages. A restaurant's gallery offers its online menu (openOrderMenu).
 */
abstract class DefaultPaymentHandler : AppCompatActivity() {

    /**
     * Is 0 when the extra is missing, which hides the order button.
     */
    var resId = 0
    var subzoneId = 0
    var vendorId = 0
    /**
     * Paired index for index with menuLabels; a missing label shows as empty text.
     */
    var menuImageUrls: Array<String?> = emptyArray()
    var menuLabels: Array<String?> = emptyArray()
    private var startPosition = 0
    private var galleryTitle: String? = null

    abstract fun loadMenuPages()

    abstract fun navigateUpToHome()

    abstract fun openOrderMenu()

    abstract fun openGoldUnlock(redData: RedData?)

    abstract fun getSubzoneIdKey(): String

    abstract fun getVendorIdKey(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu_gallery)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing bundle reads like an empty one, so every id and the position come out 0.
        val extras = intent.extras ?: Bundle()
        resId = extras.getInt("res_id")
        subzoneId = extras.getInt(getSubzoneIdKey())
        vendorId = extras.getInt(getVendorIdKey())
        startPosition = extras.getInt("position")
        galleryTitle = extras.getString("EXTRA_TITLE")
        // Without EXTRA_TITLE the activity keeps its default title.
        galleryTitle?.let { title = it }
        val order = findViewById<View>(R.id.menu_order_button)
        order.visibility = if (resId != 0) View.VISIBLE else View.GONE
        order.setOnClickListener { openOrderMenu() }
        val photos = extras.getStringArray("photos")
        if (photos != null) {
            menuImageUrls = arrayOf(*photos)
            // Intent photos carry no labels, so every page gets the gallery title, or null when
            // there is none.
            menuLabels = arrayOfNulls<String>(photos.size).apply { fill(galleryTitle) }
            displayMenuPages()
        } else {
            loadMenuPages()
        }
    }

    /** Shows menuImageUrls in the pager, from the asked position, each page with its label. */
    fun displayMenuPages() {
        findViewById<View>(R.id.progress_container).visibility = View.GONE
        findViewById<View>(R.id.no_data_container).visibility = View.GONE
        findViewById<View>(R.id.view_pager_container).visibility = View.VISIBLE
        val metrics = resources.displayMetrics
        val pager = findViewById<ViewPager>(R.id.menu_view_pager)
        val label = findViewById<TextView>(R.id.menu_label)
        // A null galleryTitle is passed as empty text.
        pager.adapter = MenuPagerAdapter(this, menuImageUrls, galleryTitle ?: "", metrics.widthPixels, metrics.heightPixels)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                label.text = menuLabels.getOrNull(position) ?: ""
            }
        })
        // With 5 pages, position 7 opens page 4 and -2 opens page 0; with no pages it opens 0.
        val position = startPosition.coerceIn(0, maxOf(menuImageUrls.size - 1, 0))
        pager.currentItem = position
        label.text = menuLabels.getOrNull(position) ?: ""
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up goes to the subclass rather than to the default handling; other items fall
            // through.
            navigateUpToHome()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
