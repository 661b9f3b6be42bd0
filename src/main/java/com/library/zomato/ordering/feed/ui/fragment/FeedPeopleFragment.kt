/*
 * Shows the names of the users who liked a post. newInstance packs a TypeData into the fragment's
 * arguments. onViewCreated reads it back, stops unless the type is TYPE_LIKES, sets the title and
 * enqueues the likes request for the post id. The callback appends one TextView per returned user
 * to the list layout. It looks that layout up through getView() when the answer arrives, so an
 * answer that comes after the view is gone adds nothing.
 */
package com.library.zomato.ordering.feed.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.network.api.service.ApiCallback
import app.network.api.service.ServiceFactory
import com.application.zomato.R
import com.library.zomato.ordering.feed.data.curator.FeedDataCurator
import retrofit2.Call
import retrofit2.Response
import java.io.Serializable

/** A list of people of a post (type 3: the people who liked it), fetched from the backend. */
class FeedPeopleFragment : Fragment() {

    /**
     * Serializable so it can travel in the arguments Bundle under ARG_TYPE_DATA; the only type
     * acted on is TYPE_LIKES.
     */
    class TypeData(val type: Int, val postId: String) : Serializable

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_feed_people, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val typeData = arguments?.getSerializable(ARG_TYPE_DATA) as? TypeData ?: return
        // Missing arguments or any other type leave the layout's own title and an empty list, and
        // no request is made.
        if (typeData.type != TYPE_LIKES) return
        view.findViewById<TextView>(R.id.feed_people_title).setText(R.string.feed_people_likes)
        ServiceFactory.create(FeedDataCurator.FeedService::class.java).getLikes(typeData.postId)
            .enqueue(object : ApiCallback<FeedDataCurator.FeedLikesResponse>() {
                override fun onResponseImpl(call: Call<FeedDataCurator.FeedLikesResponse>, response: Response<FeedDataCurator.FeedLikesResponse>) {
                    val list = getView()?.findViewById<LinearLayout>(R.id.feed_people_list) ?: return
                    // A missing body or a null user list adds no rows. Rows are only appended, so
                    // each answer adds to what is already shown.
                    response.body()?.users.orEmpty().forEach { user ->
                        list.addView(TextView(list.context).apply { text = user.name })
                    }
                }
            })
    }

    companion object {
        const val TYPE_LIKES = 3
        private const val ARG_TYPE_DATA = "type_data"

        @JvmStatic
        fun newInstance(typeData: TypeData) = FeedPeopleFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_TYPE_DATA, typeData) }
        }
    }
}
