// Stand-in for the view properties that the Kotlin Android Extensions plugin (Gradle only)
// generates for activity_post_order_payment: one property per id, found in the activity.
@file:Suppress("PackageDirectoryMismatch")

package kotlinx.android.synthetic.main.activity_post_order_payment

import android.app.Activity
import com.library.zomato.ordering.R
import payments.zomato.ui.android.shimmer.PaymentsShimmerView

val Activity.progressBar: PaymentsShimmerView get() = findViewById(R.id.progressBar)
