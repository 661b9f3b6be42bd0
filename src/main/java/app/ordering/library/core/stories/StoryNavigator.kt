package app.ordering.library.core.stories

/** Moves the story page to the next story (right) or the previous one. */
interface StoryNavigator {
    fun navigateStory(isRight: Boolean)
}
