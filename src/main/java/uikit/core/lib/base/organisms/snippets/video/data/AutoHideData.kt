package uikit.core.lib.base.organisms.snippets.video.data

/** A video whose controls hide by themselves while it plays. */
interface AutoHideData {
    val autoHideControls: Boolean
}
