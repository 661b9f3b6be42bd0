package app.shared.outline.helpers

import com.zomato.zdatakit.restaurantModals.BaseReview

/** Short texts that describe things in tracking. */
object StringOutlines {
    /** A review as "restaurant id:review id" (0 for a missing restaurant). */
    @JvmStatic
    fun reviewString(review: BaseReview?): String = "${review?.restaurant?.id ?: 0}:${review?.reviewId ?: 0}"
}
