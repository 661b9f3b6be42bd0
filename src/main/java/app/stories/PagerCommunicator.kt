/*
 * Lets the pager ask for its page count and for each position's piggyback data.
 */
package app.stories

import com.library.zomato.ordering.zStories.data.ZStoryPiggybackData

interface PagerCommunicator {
    fun getPiggybackData(position: Int): ZStoryPiggybackData?
    fun getStoryCount(): Int
}
