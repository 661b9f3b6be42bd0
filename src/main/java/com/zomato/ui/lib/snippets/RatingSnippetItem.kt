package com.zomato.ui.lib.snippets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.RatingData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZColorData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.createRoundedBackground
import com.zomato.ui.lib.utils.setZTextData
import java.io.Serializable

/** How a rating shows: stars with a value, or a coloured tag. */
@Suppress("EnumEntryName")
enum class RATING_SNIPPET_ITEM_TYPE { stars, tag, tag_v2 }

/** One rating of a snippet: its type (a RATING_SNIPPET_ITEM_TYPE name) and a RatingData or TagData. */
data class RatingSnippetItemData(
    @SerializedName("type") var ratingType: String? = null,
    @SerializedName("data") var ratingData: Any? = null
) : Serializable

/**
 * A row of ratings: a star rating shows its value with a star and, when asked, its text; a tag
 * rating shows its text on its colour. A rating without anything to show leaves no item.
 */
class RatingSnippetItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /** The ratings in a row; ratingSize (a text type) sizes their text, null for the default. */
    fun setRatingData(ratings: List<RatingSnippetItemData>?, ratingSize: Int?) {
        removeAllViews()
        ratings?.forEach { addRating(it, ratingSize) }
    }

    fun setRatingSnippetItemData(data: RatingSnippetItemData?, ratingSize: Int?) = setRatingData(listOfNotNull(data), ratingSize)

    fun setRatingSnippetItem(data: RatingSnippetItemData?) = setRatingSnippetItemData(data, null)

    /** One star rating: its value (and text) shown. */
    fun setRatingData(data: RatingData?) = setRatingSnippetItem(data?.let { RatingSnippetItemData(RATING_SNIPPET_ITEM_TYPE.stars.name, it) })

    /** The star rating's value, shown alone. */
    var rating: Double = 0.0
        set(value) {
            field = value
            setRatingData(RatingData(value))
        }

    /** Shown only while the rating has something to show. */
    fun setRatingSnippetItemWithVisibility(data: RatingSnippetItemData?) {
        setRatingSnippetItemData(data, null)
        visibility = if (childCount > 0) View.VISIBLE else View.GONE
    }

    private fun addRating(item: RatingSnippetItemData, ratingSize: Int?) {
        val type = ratingSize ?: 22
        when (val data = item.ratingData) {
            is RatingData -> {
                val value = data.value?.takeIf { it > 0 } ?: return
                val label = data.tagText?.text?.takeIf { data.shouldShowRatingText == true && it.isNotBlank() }
                val text = "$value ★" + (label?.let { " $it" } ?: "")
                addItem(ZTextData.create(type, TextData(text, data.tagText?.color)), data.tagColorData?.let { ZColorData.create(it) })
            }
            is TagData -> if (!data.tagText?.text.isNullOrBlank()) {
                addItem(ZTextData.create(type, data.tagText, defaultTextColor = R.color.sushi_white),
                    ZColorData.create(data.tagColorData, R.color.sushi_green_500))
            }
        }
    }

    private fun addItem(text: ZTextData, background: ZColorData?) {
        val view = ZTextView(context)
        setZTextData(view, text)
        background?.let {
            val padding = resources.getDimensionPixelOffset(R.dimen.sushi_spacing_micro)
            view.setPadding(padding, 0, padding, 0)
            createRoundedBackground(view, it.getColor(context), resources.getDimension(R.dimen.corner_radius_small))
        }
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        if (childCount > 0) params.marginStart = resources.getDimensionPixelOffset(R.dimen.sushi_spacing_macro)
        addView(view, params)
    }
}
