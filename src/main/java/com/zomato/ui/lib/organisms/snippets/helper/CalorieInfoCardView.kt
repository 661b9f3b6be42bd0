package com.zomato.ui.lib.organisms.snippets.helper

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.zomato.ui.lib.atom.ZTextView

/**
 * A small card with a dish's calories (title) and what they stand for (subtitle), laid over the
 * dish's open picture; it tells its listener its new size so that the row can place it.
 */
class CalorieInfoCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** Told the card's height and width each time they change. */
    interface SizeChangeListener {
        fun onSizeChanged(height: Int, width: Int)
    }

    /** How large the card's texts are. */
    enum class Size(val titleSp: Float, val subtitleSp: Float) {
        MEDIUM(14f, 11f)
    }

    val titleTextView: ZTextView? = ZTextView(context)
    val subtitleTextView: ZTextView? = ZTextView(context)
    private var listener: SizeChangeListener? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(0xFFFFFFFF.toInt())
        addView(titleTextView)
        addView(subtitleTextView)
    }

    fun setListener(listener: SizeChangeListener?) {
        this.listener = listener
    }

    fun setType(size: Size) {
        titleTextView?.textSize = size.titleSp
        subtitleTextView?.textSize = size.subtitleSp
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        listener?.onSizeChanged(h, w)
    }
}
