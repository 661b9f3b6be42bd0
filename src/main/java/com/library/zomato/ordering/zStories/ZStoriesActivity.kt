/*
 * Shows a sequence of stories as pages in a ViewPager, fed from a serializable wrapper passed in
 * the launching intent. The pager adapter and page-change listener are given this activity, which
 * answers for the story count and each page's data and moves between pages. currentIndex picks the
 * story whose fragment findCurrentStoryFragment returns, which is paused in onPause and advanced
 * through onNext in onResume. Moving past either end of the list closes the activity.
 */
package com.library.zomato.ordering.zStories

import android.content.Context
import android.content.Intent
import android.os.Bundle
import lib.commons.events.AppEvent
import lib.commons.events.EventBus
import common.platform.ui.base.activity.BaseActivity
import app.ordering.library.core.share.ShareConstants
import app.stories.CubePageTransformer
import app.stories.PagerCommunicator
import app.stories.StoriesPageChangeListener
import app.stories.StoriesPagerAdapter
import app.stories.StoriesPresenter
import app.ordering.library.core.stories.StoryNavigator
import com.library.zomato.ordering.R
import com.library.zomato.ordering.zStories.data.ZStoryPiggybackData

class ZStoriesActivity : BaseActivity(), StoryNavigator, PagerCommunicator {

    companion object {
        /**
         * Nests the wrapper in a bundle under its own extra, which onCreate unpacks with the same
         * two keys; CLEAR_TOP with SINGLE_TOP reuses an instance already in the task, clearing
         * activities above it, instead of starting another.
         */
        fun createIntent(context: Context, lockdownStoryPiggybackData: ZStoriesPiggybackWrapper): Intent {
            val intent = Intent(context, ZStoriesActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("lockdown_piggy_back_data", lockdownStoryPiggybackData)
            intent.putExtra("bundle_lockdown_piggy_back_data", bundle)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            return intent
        }
    }

    var viewPager: ViewPagerCustomDuration? = null

    private var piggybackData: ZStoriesPiggybackWrapper? = null

    /**
     * Index of the story findCurrentStoryFragment treats as current; initialised from the wrapper
     * in onCreate.
     */
    var currentIndex: Int = 0

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        setContentView(R.layout.activity_lockdown_stories)

        val intent = intent
        val bundle = intent?.getBundleExtra("bundle_lockdown_piggy_back_data")

        piggybackData = bundle?.getSerializable("lockdown_piggy_back_data") as? ZStoriesPiggybackWrapper

        // Without data there is nothing to show, so the activity closes before any view setup.
        if (null == piggybackData) {
            finish()
            return
        }

        viewPager = findViewById(R.id.storiesContainer)
        val pagerAdapter = StoriesPagerAdapter(supportFragmentManager, this)
        // A limit equal to the story count keeps every story's page from being destroyed when
        // scrolled away.
        viewPager?.offscreenPageLimit = piggybackData!!.storiesData.size
        viewPager?.setPageTransformer(true, CubePageTransformer())
        viewPager?.setScrollDurationFactor(1.5)
        viewPager?.adapter = pagerAdapter
        viewPager?.setCurrentItem(piggybackData!!.currentIndex)
        currentIndex = piggybackData!!.currentIndex
        viewPager?.addOnPageChangeListener(StoriesPageChangeListener(this))

    }

    override fun onPause() {
        super.onPause()
        // When closing, an AppEvent with ShareConstants.SOURCE is posted on the event bus instead
        // of pausing the story.
        if (isFinishing) {
            EventBus.instance.post(AppEvent(ShareConstants.SOURCE, null))
        } else {
            findCurrentStoryFragment()?.pauseStory()
        }
    }

    override fun onResume() {
        super.onResume()
        // Also runs on first start; if onCreate finished early for lack of data, no fragment is
        // found and nothing happens.
        findCurrentStoryFragment()?.onNext()
    }

    fun findCurrentStoryFragment(): StoriesPresenter? {
        // Fragments are scanned only when the story at currentIndex has a storyId; the first
        // StoriesPresenter whose non-empty current story id equals it is returned, so a null or
        // empty id on either side yields null.
        val fragments = if (piggybackData?.storiesData != null && piggybackData!!.storiesData.get(currentIndex)?.storyId != null) {
            supportFragmentManager?.fragments
        } else {
            null
        }
        fragments?.forEach {
            if (it is StoriesPresenter && it?.getCurrentStoryId()?.isNotEmpty() == true
                && it.getCurrentStoryId() == piggybackData!!.storiesData?.get(currentIndex)?.storyId) {
                return it
            }
        }
        return null
    }

    override fun navigateStory(isRight: Boolean) {
        viewPager?.let { viewPager ->
            if (isRight) {
                // Going forward from the last page closes the activity: with 3 stories on page 2,
                // 2 + 1 < 3 fails and finish is called.
                if (viewPager.currentItem + 1 < piggybackData!!.storiesData.size) {
                    viewPager.setCurrentItem(viewPager.currentItem + 1, true)
                } else {
                    finish()
                }
            } else {
                // Going back from page 0 also closes the activity, since 0 - 1 is below 0.
                if (viewPager.currentItem - 1 >= 0) {
                    viewPager.setCurrentItem(viewPager.currentItem - 1, true)
                } else {
                    finish()
                }
            }
        }
    }

    override fun getPiggybackData(position: Int): ZStoryPiggybackData? {
        // Position indexes storiesData directly, so it must lie between 0 and getStoryCount minus
        // 1.
        return piggybackData!!.storiesData[position]
    }

    override fun getStoryCount(): Int {
        // Reports 0 when no data was loaded, so callers see an empty pager.
        return if (piggybackData == null || piggybackData?.storiesData == null) {
            0
        } else {
            piggybackData?.storiesData!!.size
        }
    }
}
