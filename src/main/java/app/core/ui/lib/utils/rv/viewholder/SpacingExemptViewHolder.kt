package app.core.ui.lib.utils.rv.viewholder

/** A row holder whose row the spacing providers leave without margins. */
interface SpacingExemptViewHolder
