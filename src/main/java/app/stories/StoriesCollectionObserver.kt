/*
 * Observes a stories collection resource and switches the parent fragment's views between
 * progress, retry and content. On success it records the collection id in the fragment's piggyback
 * data. It then reads the type of the first story's page data, builds the matching child story
 * fragment, hands it the id and the full story list, and swaps it into the child container. Error
 * shows the retry container with the message, and loading shows only the progress bar.
 */
package app.stories

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.library.zomato.ordering.R
import com.library.zomato.ordering.zStories.ZStoriesParentFragment
import com.library.zomato.ordering.zStories.ZStoryFragmentType1
import com.library.zomato.ordering.zStories.ZStoryFragmentType2
import com.library.zomato.ordering.zStories.ZStoryTypePiggybackData
import com.library.zomato.ordering.zStories.data.ZStoriesCollectionData
import com.library.zomato.ordering.zStories.data.ZStoryType1Data
import com.library.zomato.ordering.zStories.data.ZStoryType2Data
import com.zomato.commons.network.Resource
import com.zomato.ui.lib.atom.ZTextView

class StoriesCollectionObserver<T>(val parentFragment: ZStoriesParentFragment) : Observer<T> {
    override fun onChanged(t: T) {
        @Suppress("UNCHECKED_CAST")
        val resource = t as Resource<ZStoriesCollectionData>? ?: return
        val view = parentFragment.view

        when (resource.status) {
            Resource.Status.SUCCESS -> {
                // The id is stored before the type check, so it is recorded even when the list is
                // empty and no child fragment is shown.
                parentFragment.piggybackData?.storyId = resource.data?.id
                view?.findViewById<View>(R.id.progressBar)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.retryContainer)!!.visibility = View.GONE
                view?.findViewById<View>(R.id.childFragmentContainer)?.visibility = View.VISIBLE

                // Only the first story decides the layout: if its page data is ZStoryType2Data,
                // ZStoryFragmentType2 is used for the whole list. An empty or null list leaves the
                // content container visible with whatever child it already holds.
                val type = resource.data?.stories?.getOrNull(0)?.storyPageData ?: return
                if (type is ZStoryType1Data && parentFragment.isAdded) {
                    // The transaction runs only while the fragment is added and its activity is
                    // neither finishing nor destroyed.
                    parentFragment.activity?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                        val stories = resource.data?.stories
                        val frgManager = parentFragment.childFragmentManager
                        val store = ZStoryFragmentType1()
                        // currentFragment is set before the replace below, which reads it back.
                        parentFragment.currentFragment = store

                        val args = Bundle().apply {
                            putSerializable(
                                "zstory_type_1_data",
                                ZStoryTypePiggybackData(resource.data?.id!!, stories)
                            )
                        }
                        store.arguments = args
                        frgManager.beginTransaction().apply {
                            replace(
                                R.id.childFragmentContainer,
                                parentFragment.currentFragment!!,
                                ZStoriesParentFragment.TAG
                            )
                            // Runs synchronously and does not throw if state has already been
                            // saved, so the child is in place by the time onChanged returns.
                            commitNowAllowingStateLoss()
                        }
                    }
                } else if (type is ZStoryType2Data && parentFragment.isAdded) {
                    parentFragment.activity?.takeIf { !it.isFinishing && !it.isDestroyed }?.let {
                        val stories = resource.data?.stories
                        val frgManager = parentFragment.childFragmentManager
                        val store = ZStoryFragmentType2()
                        parentFragment.currentFragment = store

                        val args = Bundle().apply {
                            putSerializable(
                                "zstory_type_2_data",
                                ZStoryTypePiggybackData(resource.data?.id!!, stories)
                            )
                        }
                        store.arguments = args
                        frgManager.beginTransaction().apply {
                            replace(
                                R.id.childFragmentContainer,
                                parentFragment.currentFragment!!,
                                ZStoriesParentFragment.TAG
                            )
                            commitNowAllowingStateLoss()
                        }
                    }

                }
            }
            Resource.Status.ERROR -> {
                view?.findViewById<View>(R.id.childFragmentContainer)?.visibility = View.GONE
                view?.findViewById<View>(R.id.progressBar)?.visibility = View.GONE
                // The message from the failed resource is shown in the error text.
                view?.findViewById<LinearLayout>(R.id.retryContainer)!!.visibility = View.VISIBLE
                view?.findViewById<ZTextView>(R.id.errorText)!!
                    .setText(resource.message)
            }
            Resource.Status.LOADING -> {
                view?.findViewById<View>(R.id.childFragmentContainer)?.visibility = View.GONE
                view?.findViewById<View>(R.id.progressBar)?.visibility = View.VISIBLE
                view?.findViewById<LinearLayout>(R.id.retryContainer)!!.visibility = View.GONE
            }
        }
    }

}
