package app.commons.events

/** The feed's app-wide events (a post changed elsewhere); the feed's view model holds it. */
class EventManager
