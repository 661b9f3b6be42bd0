package ui.base.adapter

/** The listener that a list hands to its rows. */
interface PromoState
