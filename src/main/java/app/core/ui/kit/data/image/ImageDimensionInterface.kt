package app.core.ui.kit.data.image

/** The size an image is wanted at, for URLs that carry their size. */
interface ImageDimensionInterface {
    fun getWidth(): Int
    fun getHeight(): Int
}
