package app.commons.media.image.processing.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

/** Decodes images at a size that fits. */
object BitmapDecoder {
    /**
     * The image at uri, sampled down by powers of two until its longer side is at most maxDimension; null when
     * it can't be read. options, when given, are used for the decode; exact has it scaled to maxDimension too.
     */
    @JvmStatic
    fun decodeScaledBitmap(uri: Uri, context: Context, maxDimension: Int, options: BitmapFactory.Options?, exact: Boolean): Bitmap? {
        return try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            var sample = 1
            while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxDimension) sample *= 2
            val decode = (options ?: BitmapFactory.Options()).apply { inSampleSize = sample }
            val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, decode) } ?: return null
            val longer = maxOf(bitmap.width, bitmap.height)
            if (!exact || longer <= maxDimension) bitmap
            else Bitmap.createScaledBitmap(bitmap, bitmap.width * maxDimension / longer, bitmap.height * maxDimension / longer, true)
        } catch (e: Exception) {
            null
        }
    }
}
