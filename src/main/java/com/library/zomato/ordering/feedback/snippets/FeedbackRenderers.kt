/*
 * Builds the feedback list's renderers from a mixed list of interactions. of() keeps any renderers
 * already in that list and adds a rating, a dish and a comment renderer, each for the first
 * interaction of its kind. Every renderer draws its row in code, and on each bind it rebuilds the
 * row from the row's data, then reports taps and edits to its interaction. None of them writes to
 * the data, so a change shows only after the data is updated and the row is bound again.
 */
package com.library.zomato.ordering.feedback.snippets

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ordering.library.core.feedback.snippets.interactions.CommentSnippetInteraction
import app.ordering.library.core.feedback.snippets.interactions.FeedbackSnippetInteraction
import app.ordering.library.core.feedback.snippets.interactions.ItemSnippetInteraction
import app.ordering.library.core.feedback.snippets.interactions.RatingSnippetInteraction
import com.library.zomato.ordering.feedback.snippets.data.FeedbackCommentSnippetData
import com.library.zomato.ordering.feedback.snippets.data.FeedbackItemSnippetData
import com.library.zomato.ordering.feedback.snippets.data.FeedbackRatingSnippetData
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer

/** The feedback page's rows, each with its interaction: rating and reasons, dishes, comment. */
object FeedbackRenderers {

    /** A renderer for each feedback row whose interaction is in the list; renderers in the list stay as they are. */
    fun of(interactions: List<Any?>): List<UniversalRenderer<*, *>?> {
        // Only the first interaction of each kind is used, so two rating interactions still give
        // one rating renderer. A FeedbackSnippetInteraction on its own adds nothing; it is only
        // passed along when a RatingSnippetInteraction is present.
        val rating = interactions.filterIsInstance<RatingSnippetInteraction>().firstOrNull()
        val shared = interactions.filterIsInstance<FeedbackSnippetInteraction>().firstOrNull()
        // Renderers already in the list come first, then the new ones in rating, dish, comment
        // order. The type filters drop null entries, so no null reaches the result.
        return interactions.filterIsInstance<UniversalRenderer<*, *>>() + listOfNotNull(
            rating?.let { RatingRenderer(it, shared) },
            interactions.filterIsInstance<ItemSnippetInteraction>().firstOrNull()?.let { ItemRenderer(it) },
            interactions.filterIsInstance<CommentSnippetInteraction>().firstOrNull()?.let { CommentRenderer(it) })
    }

    /**
     * Root shared by the rating row: a vertical column with RecyclerView layout params that fill
     * the width and wrap the height.
     */
    private fun column(parent: ViewGroup) = LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** Title, five stars (a tap gives that many) and, once rated, the reasons as check boxes. */
    class RatingRenderer(private val interaction: RatingSnippetInteraction, private val shared: FeedbackSnippetInteraction?) :
        UniversalRenderer<FeedbackRatingSnippetData, RecyclerView.ViewHolder>(FeedbackRatingSnippetData::class.java) {

        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(column(parent)) {}

        override fun bindView(item: FeedbackRatingSnippetData, holder: RecyclerView.ViewHolder?) {
            val root = holder?.itemView as? LinearLayout ?: return
            // Holders are recycled, so the old children are removed before the row is rebuilt;
            // without this each bind would add another title and star row.
            root.removeAllViews()
            root.addView(TextView(root.context).apply { text = item.title })
            val stars = LinearLayout(root.context)
            for (star in 1..5) {
                stars.addView(TextView(root.context).apply {
                    // Star n is filled when n is at most the rating. With rating 3, stars 1 to 3
                    // show ★ and 4 and 5 show ☆, and rating 0 leaves all five hollow.
                    text = if (star <= item.rating) "★" else "☆"
                    contentDescription = "$star"
                    textSize = 28f
                    setOnClickListener {
                        // The tapped star's number goes first to the row's interaction, then to
                        // the shared one if there is one. The stars only redraw on the next bind.
                        interaction.onRatingChanged(star)
                        shared?.onRatingChanged(star)
                    }
                })
            }
            root.addView(stars)
            // An unrated row (rating 0) stops after the stars, so the reasons title and check
            // boxes appear only once a rating above 0 is bound.
            if (item.rating == 0) return
            root.addView(TextView(root.context).apply { text = item.reasonsTitle })
            item.reasons.forEach { reason ->
                root.addView(CheckBox(root.context).apply {
                    text = reason
                    isChecked = reason in item.selectedReasons
                    // The box's state is restored before this listener is attached, so rebinding
                    // does not report a toggle; only a change made after binding is reported.
                    setOnCheckedChangeListener { _, checked -> interaction.onReasonToggled(reason, checked) }
                })
            }
        }
    }

    /** A dish with a like and a dislike button; the vote given is marked. */
    class ItemRenderer(private val interaction: ItemSnippetInteraction) :
        UniversalRenderer<FeedbackItemSnippetData, RecyclerView.ViewHolder>(FeedbackItemSnippetData::class.java) {

        /**
         * Unlike the rating row, this root keeps LinearLayout's default horizontal orientation, so
         * the name and both buttons sit side by side.
         */
        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(LinearLayout(parent.context)) {}

        override fun bindView(item: FeedbackItemSnippetData, holder: RecyclerView.ViewHolder?) {
            val root = holder?.itemView as? LinearLayout ?: return
            root.removeAllViews()
            root.addView(TextView(root.context).apply { text = item.name })
            listOf(true to "Like", false to "Dislike").forEach { (liked, label) ->
                root.addView(TextView(root.context).apply {
                    // liked is null, true or false, and each button compares it with its own
                    // value, so at most one label is bracketed. For example, liked = false shows
                    // "Like [Dislike]", and null brackets neither.
                    text = if (item.liked == liked) "[$label]" else label
                    setPadding(24, 0, 0, 0)
                    // The bound item and the button's value are reported. Tapping the already
                    // marked button reports the same vote again.
                    setOnClickListener { interaction.onItemVoted(item, liked) }
                })
            }
        }
    }

    /** The comment box: each change goes to the interaction. */
    class CommentRenderer(private val interaction: CommentSnippetInteraction) :
        UniversalRenderer<FeedbackCommentSnippetData, RecyclerView.ViewHolder>(FeedbackCommentSnippetData::class.java) {

        /**
         * The watcher is added once per holder, not per bind. It reports only while the box's tag
         * is set.
         */
        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(EditText(parent.context).apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (tag != null) interaction.onCommentChanged(s.toString())
                }
            })
        }) {}

        override fun bindView(item: FeedbackCommentSnippetData, holder: RecyclerView.ViewHolder?) {
            val box = holder?.itemView as? EditText ?: return
            // tag is cleared so that the hint and text set below are not reported back as edits,
            // and it is set again to the item at the end.
            box.tag = null
            box.hint = item.hint
            // setText is skipped when the text already matches, which keeps the cursor of a box
            // that is being typed in.
            if (box.text.toString() != item.comment) box.setText(item.comment)
            box.tag = item
        }
    }
}
