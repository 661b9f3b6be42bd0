/*
 * Zero-argument callback that, when invoked, reports the sheet's dismissal to the ViewModel of the
 * observer's activity.
 */
package com.library.zomato.ordering.crystalrevolution.postorderpayment

import app.ordering.core.crystal.payment.postorder.BottomSheetObserver

import kotlin.jvm.internal.Lambda

class SetupViewModelLambda1(val observer: BottomSheetObserver) : Lambda<Unit>(0), () -> Unit {
	override fun invoke() {
		observer.activity.viewModel?.onSheetDismissed()
	}

}
