package app.feed.action

/** Runs a feed post's server actions (like, follow); the feed's view model holds it. */
class FeedActionManager
