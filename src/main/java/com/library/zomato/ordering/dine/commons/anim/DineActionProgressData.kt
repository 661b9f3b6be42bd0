package com.library.zomato.ordering.dine.commons.anim

/** A blocking progress over a page while an action runs (shown with its text), or its end (show false). */
class DineActionProgressData(val text: String?, val show: Boolean)
