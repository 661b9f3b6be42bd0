// Stand-in for the view properties that the Kotlin Android Extensions plugin (Gradle only)
// generates for layout_nutrition_bill_section_item: one property per id, found in the view.
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.layout_nutrition_bill_section_item

import android.view.View
import com.zomato.library.nutrition.R
import com.zomato.ui.lib.atom.ZTextView

val View.title: ZTextView get() = findViewById(R.id.title)
val View.subtitle: ZTextView get() = findViewById(R.id.subtitle)
