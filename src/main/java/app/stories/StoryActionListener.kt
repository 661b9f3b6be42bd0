/*
 * Callbacks a story view uses to pause, resume, change story and mute.
 */
package app.stories

interface StoryActionListener {
    fun onPauseStory()
    fun onResumeStory()
    fun onStoryChanged()
    fun setMuted(isMuted: Boolean)
}
