package core.feature.restaurant.page.menu

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.application.zomato.R
import com.application.zomato.newRestaurant.view.fragments.MenuSeeAllFragment
import restaurant.view.contract.RestaurantMenuView

/** A restaurant page: the fragment its screen makes, and the navigator that opens its other screens (once set). */
abstract class RestaurantMenuBaseActivity : AppCompatActivity() {

    abstract fun createMenuFragment(): MenuSeeAllFragment

    abstract fun getPresenter(): RestaurantMenuView?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.restaurant_page_container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.restaurant_page_container, createMenuFragment()).commitNow()
        }
    }
}
