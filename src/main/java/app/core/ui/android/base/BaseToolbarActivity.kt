package app.core.ui.android.base

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/** A screen with a toolbar of its own layout: its title and a back arrow whose tap the screen handles. */
abstract class BaseToolbarActivity : AppCompatActivity() {

    /** navigationIcon 0 takes the default back arrow. */
    fun setupToolbar(toolbar: Toolbar?, title: String, navigationIcon: Int, backListener: View.OnClickListener) {
        toolbar ?: return
        toolbar.title = title
        toolbar.setNavigationIcon(if (navigationIcon != 0) navigationIcon else androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener(backListener)
    }
}
