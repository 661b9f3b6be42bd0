package com.library.zomato.ordering.feedback.snippets.data

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The feedback page's rating row: the stars given (0 for none) and, once rated, the reasons to pick. */
class FeedbackRatingSnippetData(
    val title: String?,
    var rating: Int,
    val reasonsTitle: String?,
    val reasons: List<String>,
    val selectedReasons: MutableSet<String> = LinkedHashSet()
) : UniversalRvData

/** A dish of the order: liked (true), disliked (false) or not voted (null). */
class FeedbackItemSnippetData(val name: String, var liked: Boolean? = null) : UniversalRvData

/** The comment box. */
class FeedbackCommentSnippetData(val hint: String?, var comment: String = "") : UniversalRvData

/** The photos added to the review; re-bound as their uploads progress. */
class FeedbackMediaSnippetData(val photos: MutableList<String> = ArrayList()) : UniversalRvData
