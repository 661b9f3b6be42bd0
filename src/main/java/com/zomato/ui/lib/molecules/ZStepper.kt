package com.zomato.ui.lib.molecules

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.setZTextData

/**
 * A "-  count  +" control. With a count of 0 it shows only an "Add" button. Taps on minus and
 * plus go to the StepperInterface; the count itself changes only when the owner sets it. A
 * disabled stepper ignores taps and shows its message.
 */
open class ZStepper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface StepperInterface {
        fun onIncrement()
        fun onDecrement()
    }

    /** The add/remove form of the stepper's listener (the dish rows'): plus adds, minus removes. */
    interface StepperListener : StepperInterface {
        fun onAddClicked()
        fun onRemoveClicked()
        fun onCustomizeClicked()
        override fun onIncrement() = onAddClicked()
        override fun onDecrement() = onRemoveClicked()
    }

    inner class Delegate {
        val DISABLED_MESSAGE_DEFAULT_TEXT_VIEW_TYPE = 12
        val DISABLED_MESSAGE_DEFAULT_MAX_LINES = 2

        fun updateState(isEnabled: Boolean, disabledMessage: ZTextData?) {
            this@ZStepper.isEnabled = isEnabled
            setZTextData(messageView, if (isEnabled) null else disabledMessage)
            refresh()
        }
    }

    val delegate = Delegate()
    private var stepperInterface: StepperInterface? = null
    val minusView = ZTextView(context).apply { text = "-" }
    val countView = ZTextView(context)
    val plusView = ZTextView(context).apply { text = "+" }
    val messageView = ZTextView(context).apply { visibility = View.GONE }

    var count: Int = 0
        set(value) {
            field = value
            refresh()
        }
    var countType: Int = 1
        @JvmName("assignCountType") set
    /** The most the count may reach (0: no limit); plus does nothing there. */
    private var maxCount: Int = 0

    fun setCountType(type: Int) { countType = type }
    fun setMaxCount(max: Int) { maxCount = max }
    fun setCount(count: Int, animate: Boolean) { this.count = count }
    fun enable() { isEnabled = true; refresh() }
    fun disable() { isEnabled = false; refresh() }

    /** The control itself: the callers' second-generation stepper API (disabled colours and taps). */
    val stepperV2: ZStepper get() = this

    /** Disabled colour sets: 1 dims the whole stepper, 2 greys its texts only. */
    val DISABLED_COLOR_CONFIG_1 = 1
    val DISABLED_COLOR_CONFIG_2 = 2
    var disabledColorConfig = DISABLED_COLOR_CONFIG_1
        private set
    private var disabledClickListener: (() -> Unit)? = null

    fun setDisabledColorConfig(config: Int) {
        disabledColorConfig = config
        refresh()
    }

    /** Taps on a disabled stepper go here instead of to the StepperInterface. */
    fun setDisabledClickListener(listener: () -> Unit) {
        disabledClickListener = listener
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        listOf(minusView, countView, plusView, messageView).forEach { addView(it) }
        minusView.setOnClickListener { if (isEnabled) stepperInterface?.onDecrement() }
        plusView.setOnClickListener { if (isEnabled && (maxCount <= 0 || count < maxCount)) stepperInterface?.onIncrement() }
        countView.setOnClickListener { if (isEnabled && count == 0) stepperInterface?.onIncrement() }
        messageView.setOnClickListener { disabledClickListener?.invoke() }
        refresh()
    }

    /** The stepper's state (enabled or not), as setState last set it. */
    var currentState: Int = 0

    /** Sets the count, its bounds and the state (0 enabled, else disabled). */
    fun setState(count: Int, min: Int, max: Int, state: Int) {
        currentState = state
        isEnabled = state == 0
        this.count = count
    }

    fun setStepperInterface(stepperInterface: StepperInterface?) {
        this.stepperInterface = stepperInterface
    }

    private fun refresh() {
        val showButtons = isEnabled && count > 0
        minusView.visibility = if (showButtons) View.VISIBLE else View.GONE
        plusView.visibility = if (showButtons) View.VISIBLE else View.GONE
        countView.visibility = if (isEnabled) View.VISIBLE else View.GONE
        countView.text = if (count > 0) count.toString() else "Add"
        val greyTexts = !isEnabled && disabledColorConfig == DISABLED_COLOR_CONFIG_2
        alpha = if (!isEnabled && !greyTexts) 0.5f else 1f
        if (greyTexts) messageView.setTextColor(androidx.core.content.ContextCompat.getColor(context, com.zomato.ui.lib.R.color.sushi_grey_400))
    }
}
