package app.host

/** What a page's host (its activity) offers the page; pages extend it with their own calls. */
interface HostCallback
