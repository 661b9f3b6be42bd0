/*
 * Draws an error item as one bare TextView. createViewHolder builds that view and bindView casts
 * back to it, so the two must keep the same view type.
 */
package com.zomato.ui.lib.utils.rv.viewrenderer

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** A list's error row (type 1): the error's title and subtitle. */
class ErrorType1Renderer : UniversalRenderer<ErrorType1Renderer.ErrorType1RVData, RecyclerView.ViewHolder>(ErrorType1RVData::class.java) {

    /**
     * Gson fills both texts from the server keys, and either may be missing.
     */
    class ErrorData(
        @SerializedName("title") val title: TextData? = null,
        @SerializedName("subtitle") val subtitle: TextData? = null
    ) : Serializable

    /**
     * A null errorData binds as an empty row.
     */
    class ErrorType1RVData(val errorData: ErrorData?) : UniversalRvData

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    /**
     * Missing texts are dropped instead of being printed as "null". Title "Oops" with subtitle
     * "Retry" shows "Oops\nRetry", a subtitle alone shows on one line, and neither leaves the row
     * empty.
     */
    override fun bindView(item: ErrorType1RVData, holder: RecyclerView.ViewHolder?) {
        (holder?.itemView as? TextView)?.text = listOfNotNull(item.errorData?.title?.text, item.errorData?.subtitle?.text).joinToString("\n")
    }
}
