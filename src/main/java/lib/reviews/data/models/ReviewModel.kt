package lib.reviews.data.models

/** A review, as a review layout shows it. */
open class ReviewModel
