package com.zomato.ui.lib.utils.rv

import androidx.databinding.BaseObservable

/** Base of the view models that a bound list row reads its values from. */
abstract class ViewModel : BaseObservable()
