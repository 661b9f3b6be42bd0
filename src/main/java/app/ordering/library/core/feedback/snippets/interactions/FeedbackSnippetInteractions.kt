package app.ordering.library.core.feedback.snippets.interactions

import app.ordering.library.core.feedback.FeedbackViewModel
import app.ordering.library.core.feedback.SharedFeedbackViewModel
import com.library.zomato.ordering.feedback.snippets.data.FeedbackItemSnippetData
import com.library.zomato.ordering.feedback.snippets.data.FeedbackMediaSnippetData

/** The rating row's taps: a star, a reason. */
class RatingSnippetInteraction(private val viewModel: FeedbackViewModel?) {
    fun onRatingChanged(rating: Int) {
        viewModel?.onRatingChanged(rating)
    }

    fun onReasonToggled(reason: String, selected: Boolean) {
        viewModel?.onReasonToggled(reason, selected)
    }
}

/** A dish row's like / dislike. */
class ItemSnippetInteraction(private val viewModel: FeedbackViewModel?) {
    fun onItemVoted(item: FeedbackItemSnippetData, liked: Boolean) {
        viewModel?.onItemVoted(item, liked)
    }
}

/** The comment box's text. */
class CommentSnippetInteraction(private val viewModel: FeedbackViewModel?) {
    fun onCommentChanged(comment: String) {
        viewModel?.onCommentChanged(comment)
    }
}

/** A photo removed from the review. */
class MediaSnippetInteraction(private val viewModel: FeedbackViewModel?) {
    fun onPhotoRemoved(data: FeedbackMediaSnippetData, index: Int) {
        viewModel?.onPhotoRemoved(data, index)
    }
}

/** Tells the activity's pages whether the review may be submitted (a rating given). */
class FeedbackSnippetInteraction(private val sharedViewModel: SharedFeedbackViewModel?) {
    fun onRatingChanged(rating: Int) {
        sharedViewModel?.submitState?.value = rating > 0
    }
}
