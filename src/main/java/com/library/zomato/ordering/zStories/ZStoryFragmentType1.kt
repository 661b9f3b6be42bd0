/*
 * Steps through the pages of the story data read from its arguments, saving progress through the
 * parent fragment as StoriesPresenter and asking the activity, as StoryNavigator, to change story
 * at either end. A Handler on the main looper drives the automatic advance: resumeStory and
 * pauseStory switch the running flag, and each page shown restarts the timer only while running.
 * Every presenter call runs in a MainScope that lives until onDestroy.
 */
package com.library.zomato.ordering.zStories

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ordering.library.core.stories.StoryNavigator
import app.stories.StoriesPresenter
import com.library.zomato.ordering.R
import com.library.zomato.ordering.zStories.data.ZStoryType1Data
import com.library.zomato.ordering.zStories.data.ZStoryType2Data
import com.zomato.zimageloader.ZImageLoader
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * A story's pages, one at a time: a tap on the right part shows the next page, on the left the
 * previous one; past either end the story page moves to the next or previous story. While the story
 * runs, each page moves on by itself after [PAGE_DURATION_MS]. The page reached is kept, and a story
 * seen to its end is marked complete, so that it opens at its first page again.
 */
open class ZStoryFragmentType1 : Fragment() {

    companion object {
        const val PAGE_DURATION_MS = 5000L
    }

    /**
     * Read in onViewCreated, after construction, so a subclass's overriding key is the one used.
     */
    protected open val dataKey = "zstory_type_1_data"

    private var data: ZStoryTypePiggybackData? = null
    /**
     * The page shown, kept between 0 and pageCount - 1 by show.
     */
    private var index = 0
    private var running = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance, so removeCallbacks cancels exactly the pending advance.
     */
    private val advance = Runnable { showNext() }
    private val scope = MainScope()

    /**
     * Null when the parent isn't a StoriesPresenter; then nothing is saved and the story opens at
     * its first page.
     */
    private val presenter: StoriesPresenter?
        get() = parentFragment as? StoriesPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_zstory, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        data = arguments?.getSerializable(dataKey) as? ZStoryTypePiggybackData
        view.findViewById<View>(R.id.storyNext).setOnClickListener { showNext() }
        view.findViewById<View>(R.id.storyPrevious).setOnClickListener { showPrevious() }
        // Without a parent story id no page is shown at all, since the first show is started only
        // from here.
        val id = data?.parentStoryId ?: return
        scope.launch {
            val saved = presenter?.fetchStoryById(id)
            // A completed or unsaved story opens at page 0; otherwise at the saved page, e.g.
            // saved index 3 of 5 pages shows 4/5.
            show(if (saved == null || saved.isCompleted) 0 else saved.index)
        }
    }

    private val pageCount: Int
        get() = data?.stories?.size ?: 0

    private fun show(position: Int) {
        // The coroutine may finish after onDestroyView, so a missing view ends here.
        val view = view ?: return
        if (pageCount == 0) return
        // e.g. a saved index 7 with 5 pages is clamped to 4.
        index = position.coerceIn(0, pageCount - 1)
        val page = data?.stories?.get(index)?.storyPageData
        val title = view.findViewById<TextView>(R.id.storyTitle)
        val subtitle = view.findViewById<TextView>(R.id.storySubtitle)
        val image = view.findViewById<ImageView>(R.id.storyImage)
        // A page of neither type leaves the previous texts and image in place.
        when (page) {
            is ZStoryType1Data -> {
                title.text = page.title
                subtitle.text = page.subtitle
                view.setBackgroundColor(Color.BLACK)
                ZImageLoader.loadImage(image, null, page.imageUrl)
            }
            is ZStoryType2Data -> {
                title.text = page.title
                subtitle.text = page.text
                image.setImageDrawable(null)
                // A null or unparsable colour falls back to black instead of throwing.
                view.setBackgroundColor(runCatching { Color.parseColor(page.bgColor) }.getOrDefault(Color.BLACK))
            }
        }
        view.findViewById<TextView>(R.id.storyProgress).text = "${index + 1}/$pageCount"
        val id = data?.parentStoryId ?: return
        val reached = index
        // index is copied first so the coroutine saves this page even if index changes before it
        // runs.
        scope.launch { presenter?.updateStoryProgress(id, reached) }
        // Each page shown restarts the full timer, so a tap resets the countdown.
        if (running) schedule()
    }

    private fun showNext() {
        if (index + 1 < pageCount) {
            show(index + 1)
            return
        }
        // Cancels any pending advance so it cannot call showNext again and navigate a second time.
        handler.removeCallbacks(advance)
        // Only moving past the last page marks the story complete.
        data?.parentStoryId?.let { id -> scope.launch { presenter?.updateStoryStatus(id, true) } }
        (activity as? StoryNavigator)?.navigateStory(true)
    }

    private fun showPrevious() {
        if (index > 0) show(index - 1) else (activity as? StoryNavigator)?.navigateStory(false)
    }

    private fun schedule() {
        handler.removeCallbacks(advance)
        handler.postDelayed(advance, PAGE_DURATION_MS)
    }

    /**
     * Starts the timer for the page already shown.
     */
    fun resumeStory() {
        running = true
        schedule()
    }

    fun pauseStory() {
        running = false
        handler.removeCallbacks(advance)
    }

    override fun onDestroyView() {
        // Stops the timer so it cannot run showNext after the view is gone.
        pauseStory()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // A cancelled scope can't launch again, so it is cancelled only when the fragment itself
        // is destroyed.
        scope.cancel()
        super.onDestroy()
    }
}
