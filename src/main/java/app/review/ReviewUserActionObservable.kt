package app.review

/** Tells the pages showing a review or post of what the user did to it; the feed's view model holds it. */
class ReviewUserActionObservable
