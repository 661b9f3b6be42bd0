// Stand-in for the view properties that the Kotlin Android Extensions plugin (Gradle only)
// generates for gold_refund_info_snippet_layout: one property per id, found under the view (a missing id throws, as with the plugin's non-null use).
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.gold_refund_info_snippet_layout.view

import android.view.View
import com.application.zomato.R
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZSeparator
import com.zomato.ui.lib.atom.ZTextView

val View.head_title: ZTextView get() = findViewById<ZTextView>(R.id.head_title) as ZTextView
val View.head_subtitle: ZTextView get() = findViewById<ZTextView>(R.id.head_subtitle) as ZTextView
val View.separator: ZSeparator get() = findViewById<ZSeparator>(R.id.separator) as ZSeparator
val View.body_pretitle: ZTextView get() = findViewById<ZTextView>(R.id.body_pretitle) as ZTextView
val View.body_title: ZTextView get() = findViewById<ZTextView>(R.id.body_title) as ZTextView
val View.body_subtitle: ZTextView get() = findViewById<ZTextView>(R.id.body_subtitle) as ZTextView
val View.button: ZButton get() = findViewById<ZButton>(R.id.button) as ZButton
