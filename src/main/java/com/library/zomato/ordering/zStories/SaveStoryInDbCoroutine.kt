/*
 * Wraps one story collection and, when invoked as a suspending function, passes it to the view
 * model's repository to be saved.
 */
package com.library.zomato.ordering.zStories

import app.stories.ZStoriesViewModel
import com.library.zomato.ordering.zStories.data.ZStoriesCollectionData

class SaveStoryInDbCoroutine(
    private val viewModel: ZStoriesViewModel,
    private val story: ZStoriesCollectionData
) {

    suspend operator fun invoke() {
        viewModel.repository.saveCollection(story)
    }
}
