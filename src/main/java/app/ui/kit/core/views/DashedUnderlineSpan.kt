package app.ui.kit.core.views

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.text.style.ReplacementSpan

/** How a dashed underline is drawn: its colour, gap below the text, dash width, stroke and gap between dashes. */
class DashedUnderlineConfig(val lineColor: Int, val padding: Float, val dashWidth: Float, val strokeWidth: Float, val dashGap: Float)

/** Draws its text with a dashed line under it (a solid line when the gap is 0). */
class DashedUnderlineSpan(private val text: String, private val config: DashedUnderlineConfig) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        fm?.let {
            paint.getFontMetricsInt(it)
            it.bottom += (config.padding + config.strokeWidth).toInt()
            it.descent = it.bottom
        }
        return paint.measureText(this.text).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.drawText(this.text, x, y.toFloat(), paint)
        val line = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = config.lineColor
            style = Paint.Style.STROKE
            strokeWidth = config.strokeWidth.coerceAtLeast(1f)
            if (config.dashGap > 0f) pathEffect = DashPathEffect(floatArrayOf(config.dashWidth, config.dashGap), 0f)
        }
        val lineY = y + paint.descent() + config.padding
        canvas.drawPath(Path().apply {
            moveTo(x, lineY)
            lineTo(x + paint.measureText(this@DashedUnderlineSpan.text), lineY)
        }, line)
    }
}
