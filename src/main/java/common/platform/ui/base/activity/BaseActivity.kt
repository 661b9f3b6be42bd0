package common.platform.ui.base.activity

import androidx.appcompat.app.AppCompatActivity

/** The base of the app's own screens (nothing beyond the AppCompat activity is called on it). */
abstract class BaseActivity : AppCompatActivity()
