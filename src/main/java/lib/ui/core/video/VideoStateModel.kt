package lib.ui.core.video

/** The state of a video layout's player. */
open class VideoStateModel
