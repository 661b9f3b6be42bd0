/*
 * A ValueAnimator moves offset from -maskWidth to 1, and each update invalidates. dispatchDraw
 * then paints a gradient over the drawn children, shifted by offset times the width. The width
 * setters clamp to 0..1 and redraw. Changing the duration restarts a running sweep. Detaching
 * stops and drops the animator, and attaching starts it again only when auto start is on.
 */
package paykit.core.widgets.common.shimmer

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A loading placeholder: it draws its children (grey blocks in the place of the content) with a
 * light band sweeping across them. The band is [maskWidth] of the width, tilted by the shimmer
 * angle, its bright centre [gradientCenterColorWidth] of the band; one sweep lasts the animation
 * duration. With auto start it sweeps while it is attached and visible.
 */
open class ShimmerContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var maskWidth = 0.5f
    private var gradientCenterColorWidth = 0.1f
    private var angle = 0
    private var duration = 1000L
    private var autoStart = false
    private var animator: ValueAnimator? = null
    private var offset = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val matrix = Matrix()

    val isAnimationStarted get() = animator?.isStarted == true

    init {
        setWillNotDraw(false)
    }

    fun setMaskWidth(width: Float) { maskWidth = width.coerceIn(0f, 1f); invalidate() }
    fun setGradientCenterColorWidth(width: Float) { gradientCenterColorWidth = width.coerceIn(0f, 1f); invalidate() }
    fun setShimmerAngle(angle: Int) { this.angle = angle; invalidate() }
    fun setShimmerAnimationDuration(duration: Int) { this.duration = duration.toLong(); if (isAnimationStarted) { stopShimmerAnimation(); startShimmerAnimation() } }
    fun setAutoStart(autoStart: Boolean) { this.autoStart = autoStart; if (autoStart && isAttachedToWindow) startShimmerAnimation() }

    fun startShimmerAnimation() {
        // Keeps a second start from creating a second animator.
        if (isAnimationStarted) return
        // Starting at -maskWidth puts the band just left of the view and ending at 1 just past its
        // right edge. For example, with width 400 and maskWidth 0.5 the 200 px band travels from
        // -200 to 400.
        animator = ValueAnimator.ofFloat(-maskWidth, 1f).apply {
            duration = this@ShimmerContainer.duration
            repeatCount = ValueAnimator.INFINITE
            // Each frame stores the new position and redraws, so dispatchDraw paints the band
            // there.
            addUpdateListener { offset = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    fun stopShimmerAnimation() {
        // Cancel, then null, so isAnimationStarted turns false and dispatchDraw stops painting;
        // invalidate clears the last band drawn.
        animator?.cancel()
        animator = null
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoStart) startShimmerAnimation()
    }

    override fun onDetachedFromWindow() {
        stopShimmerAnimation()
        super.onDetachedFromWindow()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // No band before a sweep starts or before layout gives the view a width.
        if (!isAnimationStarted || width == 0) return
        val band = width * maskWidth
        // Where the fade-in ends. For example, gradientCenterColorWidth 0.1 gives edge 0.45 and
        // stops at 0, 0.45, 0.55 and 1: the band fades in over 45%, stays bright for 10%, then
        // fades out.
        val edge = (1f - gradientCenterColorWidth) / 2f
        // CLAMP carries the transparent end colours beyond the band, so only the band lightens the
        // view.
        paint.shader = LinearGradient(0f, 0f, band, 0f,
            intArrayOf(0x00FFFFFF, 0x88FFFFFF.toInt(), 0x88FFFFFF.toInt(), 0x00FFFFFF),
            floatArrayOf(0f, edge, 1f - edge, 1f), Shader.TileMode.CLAMP)
        matrix.reset()
        // Rotates about the shader's origin first, then translates, so the tilted band slides
        // sideways across the view.
        matrix.setRotate(angle.toFloat())
        matrix.postTranslate(offset * width, 0f)
        paint.shader.setLocalMatrix(matrix)
        // Covers the whole view; the gradient limits the lightening to the band.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }
}
