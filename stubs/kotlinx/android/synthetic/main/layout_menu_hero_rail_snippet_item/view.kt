// Stand-in for the view properties that the Kotlin Android Extensions plugin (Gradle only)
// generates for layout_menu_hero_rail_snippet_item: one property per id, found under the view.
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.layout_menu_hero_rail_snippet_item.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.library.zomato.ordering.R
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.atom.ZTruncatedTextView
import com.zomato.ui.lib.molecules.ZStepper
import com.zomato.ui.lib.snippets.RatingSnippetItem

/**
 * A missing id throws at access for properties typed non-null here, because Kotlin null-checks
 * findViewById's result, unlike the plugin's platform types; properties typed with ? give null
 * instead.
 */
val View.hero_rail_snippet_container: LinearLayout get() = findViewById(R.id.hero_rail_snippet_container)
val View.bg_image: ImageView get() = findViewById(R.id.bg_image)
val View.veg_non_veg_icon: ImageView? get() = findViewById(R.id.veg_non_veg_icon)
val View.dish_title: ZTextView get() = findViewById(R.id.dish_title)
val View.subtitle1: ZTextView get() = findViewById(R.id.subtitle1)
val View.subtitle2: ZTextView get() = findViewById(R.id.subtitle2)
val View.subtitle3: ZTextView get() = findViewById(R.id.subtitle3)
val View.rating_container: LinearLayout? get() = findViewById(R.id.rating_container)
val View.dish_rating_average: RatingSnippetItem? get() = findViewById(R.id.dish_rating_average)
val View.dish_rating_count: ZTextView? get() = findViewById(R.id.dish_rating_count)
val View.prevRatingLayout: LinearLayout? get() = findViewById(R.id.prevRatingLayout)
val View.previous_rating_tag: RatingSnippetItem? get() = findViewById(R.id.previous_rating_tag)
val View.dish_desc: ZTruncatedTextView get() = findViewById(R.id.dish_desc)
val View.dish_desc_mock: View? get() = findViewById(R.id.dish_desc_mock)
val View.dish_customisation: ZTextView get() = findViewById(R.id.dish_customisation)
val View.textTagsContainer: LinearLayout get() = findViewById(R.id.textTagsContainer)
val View.dish_stepper: ZStepper? get() = findViewById(R.id.dish_stepper)
