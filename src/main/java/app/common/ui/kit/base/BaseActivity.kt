package app.common.ui.kit.base

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.library.zomato.ordering.R

/** A page with the kit's toolbar (R.id.toolbar in its layout): a title, a back arrow and one text action. */
abstract class BaseActivity : AppCompatActivity() {

    /** Sets the toolbar: its title, the back arrow's tap (when shown) and the action (actionText) at menu index. */
    fun setupToolbar(title: String?, actionText: String?, backListener: View.OnClickListener?, showBack: Boolean,
                     index: Int, actionListener: View.OnClickListener?) {
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return
        toolbar.title = title
        if (showBack) {
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            toolbar.setNavigationOnClickListener(backListener)
        }
        if (!actionText.isNullOrEmpty()) {
            toolbar.menu.add(0, index, index, actionText).setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
            toolbar.setOnMenuItemClickListener {
                actionListener?.onClick(toolbar)
                true
            }
        }
    }
}
