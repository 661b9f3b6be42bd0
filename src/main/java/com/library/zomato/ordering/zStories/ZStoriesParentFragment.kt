/*
 * Hosts one story: onCreate reads the story's data from the arguments and builds a view model over
 * a repository of the network source and the device store, and onViewCreated observes the view
 * model's collection, requesting it only when none is held yet. Each Resource goes to a
 * StoriesCollectionObserver that is handed this fragment as its presenter. The child story
 * fragment reaches the store through the suspend methods here, and play and pause go to
 * currentFragment only when it is a ZStoryFragmentType1 or subclass.
 */
package com.library.zomato.ordering.zStories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.stories.StoriesCloseClickListener
import app.stories.StoriesCollectionObserver
import app.stories.StoriesNetworkSourceImpl
import app.stories.StoriesPresenter
import app.stories.ZStoriesViewModel
import app.stories.db.ZStoryPosition
import com.library.zomato.ordering.R
import com.library.zomato.ordering.zStories.data.ZStoriesCollectionData
import com.library.zomato.ordering.zStories.data.ZStoryPiggybackData
import com.library.zomato.ordering.zStories.db.ZStoriesDb
import com.zomato.commons.network.Resource

/**
 * One story of the story page (a page of the activity's pager): loads the story's collection and
 * shows it in the story fragment of its page type, with a progress bar while loading and a retry on
 * failure.
 */
class ZStoriesParentFragment : Fragment(), StoriesPresenter {

    companion object {
        const val TAG = "ZStoriesParentFragment"
    }

    var piggybackData: ZStoryPiggybackData? = null
    /**
     * The story fragment now shown; while it is null, onNext and pauseStory do nothing.
     */
    var currentFragment: Fragment? = null
    private lateinit var viewModel: ZStoriesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        piggybackData = arguments?.getSerializable("lockdown_piggy_back_data") as? ZStoryPiggybackData
        // getInstance returns one shared store, so every story page reads and writes the same
        // saved positions.
        val repository = ZStoriesRepository(StoriesNetworkSourceImpl(), ZStoriesDb.getInstance(requireContext()).zStoriesDao())
        // Scoped to this fragment, so the loaded collection survives a configuration change.
        viewModel = ViewModelProvider(this, ZStoriesViewModel.Factory(repository)).get(ZStoriesViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_zstories_parent, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.storiesClose).setOnClickListener(StoriesCloseClickListener(this))
        view.findViewById<View>(R.id.retryButton).setOnClickListener { load() }
        viewModel.getCollectionLiveData().observe(viewLifecycleOwner, StoriesCollectionObserver<Resource<ZStoriesCollectionData>>(this))
        // Loads only when the view model holds no value yet, so a recreated view after rotation or
        // a back-stack return does not fetch again.
        if (viewModel.getCollectionLiveData().value == null) load()
    }

    private fun load() {
        // Nothing is requested when the arguments carried no story data; the retry button then
        // does nothing as well.
        piggybackData?.let { viewModel.load(it) }
    }

    fun onCloseClicked() {
        activity?.finish()
    }

    /**
     * Null when no story data was handed in.
     */
    override fun getCurrentStoryId(): String? = piggybackData?.storyId

    /** The story became the shown one: its pages run on. */
    override fun onNext() {
        (currentFragment as? ZStoryFragmentType1)?.resumeStory()
    }

    override fun pauseStory() {
        (currentFragment as? ZStoryFragmentType1)?.pauseStory()
    }

    override fun setLoading(isLoading: Boolean) {
        view?.findViewById<View>(R.id.progressBar)?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /**
     * These pass straight to the view model; the child story fragment calls them from coroutines
     * as its presenter.
     */
    override suspend fun fetchStoryById(id: String): ZStoryPosition? = viewModel.fetchStoryById(id)

    override suspend fun updateStoryProgress(id: String, position: Int) = viewModel.updateStoryProgress(id, position)

    override suspend fun updateStoryStatus(id: String, isCompleted: Boolean) = viewModel.updateStoryStatus(id, isCompleted)
}
