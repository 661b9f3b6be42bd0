package commons.helpers

/** A screen's view model that the screen drives (the donation cart's): the members it takes come with each screen's own contract. */
interface ViewModelCallbacks
