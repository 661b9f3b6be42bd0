package com.zomato.ui.android.buttonsNew

/** The checkable label of a filter list; the build holds only the contract that its rows implement. */
class ZCheckLabel {

    /** One row's text, image, separator and checked state. */
    interface CheckableData {
        fun getTitle(): CharSequence?
        fun getSubTitle(): CharSequence?
        fun getImageUrl(): String?
        fun isChecked(): Boolean
        fun setChecked(isChecked: Boolean)
        fun isShowSeparator(): Boolean
    }
}
