package lib.ui.core.player.models

/** The model behind a video card layout. */
open class VideoCardModel
