package uikit.base.adapter.diff

import androidx.recyclerview.widget.DiffUtil

/** The base of a list's diff rules: which items are the same row, and whether its content changed. */
abstract class DiffCallbackBase<T : Any> : DiffUtil.ItemCallback<T>()
