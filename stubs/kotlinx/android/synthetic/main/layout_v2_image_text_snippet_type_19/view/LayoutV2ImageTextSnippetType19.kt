// Stand-in for the view properties that the Kotlin Android Extensions plugin (Gradle only)
// generates for layout_v2_image_text_snippet_type_19: one property per id, found under the view (a missing id throws, as with the plugin's non-null use).
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.layout_v2_image_text_snippet_type_19.view

import android.view.View
import android.widget.FrameLayout
import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTag
import com.zomato.ui.lib.atom.ZTextView

val View.image: ZRoundedImageView get() = findViewById<ZRoundedImageView>(R.id.image) as ZRoundedImageView
val View.imageContainer: FrameLayout get() = findViewById<FrameLayout>(R.id.imageContainer) as FrameLayout
val View.title: ZTextView get() = findViewById<ZTextView>(R.id.title) as ZTextView
val View.subtitle: ZTextView get() = findViewById<ZTextView>(R.id.subtitle) as ZTextView
val View.subtitle2: ZTextView get() = findViewById<ZTextView>(R.id.subtitle2) as ZTextView
val View.titleDummy: ZTextView get() = findViewById<ZTextView>(R.id.titleDummy) as ZTextView
val View.subtitleDummy: ZTextView get() = findViewById<ZTextView>(R.id.subtitleDummy) as ZTextView
val View.subtitle2Dummy: ZTextView get() = findViewById<ZTextView>(R.id.subtitle2Dummy) as ZTextView
val View.bottomImage: ZRoundedImageView get() = findViewById<ZRoundedImageView>(R.id.bottomImage) as ZRoundedImageView
val View.bottomTag: ZTag get() = findViewById<ZTag>(R.id.bottomTag) as ZTag
