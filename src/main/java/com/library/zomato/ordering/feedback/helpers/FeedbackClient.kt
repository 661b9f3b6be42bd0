package com.library.zomato.ordering.feedback.helpers

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The layout of the feedback and nutrition pages' snippet lists: one vertical column. */
object FeedbackClient {
    fun getLayoutManager(context: Context): RecyclerView.LayoutManager = LinearLayoutManager(context)
}
