package lib.ui.base.recyclerview

import ui.atom.recyclerview.ItemViewModel

/** A row view model that takes its data untyped. */
abstract class BaseItemViewModel : ItemViewModel<Any?>()
