// Stand-in for the view properties that the Kotlin Android Extensions plugin (Gradle only)
// generates for cart_delivery_instructions: one property per id, found under the view (a missing id throws, as with the plugin's non-null use).
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.cart_delivery_instructions.view

import android.view.View
import android.widget.LinearLayout
import com.library.zomato.ordering.R
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTag
import com.zomato.ui.lib.atom.ZTextView

/**
 * The plugin's properties are platform types, so a safe call or nullable variable gets null for a
 * missing id; here each cast throws at the moment of access.
 */
val View.left_icon: ZIconFontTextView get() = findViewById<ZIconFontTextView>(R.id.left_icon) as ZIconFontTextView
val View.title_container: LinearLayout get() = findViewById<LinearLayout>(R.id.title_container) as LinearLayout
val View.title: ZTextView get() = findViewById<ZTextView>(R.id.title) as ZTextView
val View.title_tag: ZTag get() = findViewById<ZTag>(R.id.title_tag) as ZTag
val View.subtitle1: ZTextView get() = findViewById<ZTextView>(R.id.subtitle1) as ZTextView
val View.subtitle1_tag: ZTag get() = findViewById<ZTag>(R.id.subtitle1_tag) as ZTag
val View.subtitle2: ZTextView get() = findViewById<ZTextView>(R.id.subtitle2) as ZTextView
val View.right_button: ZButton get() = findViewById<ZButton>(R.id.right_button) as ZButton
val View.right_bottom_image: ZRoundedImageView get() = findViewById<ZRoundedImageView>(R.id.right_bottom_image) as ZRoundedImageView
val View.bottom_item_container: LinearLayout get() = findViewById<LinearLayout>(R.id.bottom_item_container) as LinearLayout
val View.bottom_button_container: LinearLayout get() = findViewById<LinearLayout>(R.id.bottom_button_container) as LinearLayout
val View.bottom_button_view: ZButton get() = findViewById<ZButton>(R.id.bottom_button_view) as ZButton
