package com.library.zomato.ordering.crystalrevolutionNew.viewmodel

import com.library.zomato.ordering.crystalrevolution.data.CrystalBlockerData

/** Shows the reply's blocker on the order page once its delay has passed. */
class BlockerDelayRunnable(private val blockerData: CrystalBlockerData, private val transformer: ResponseTransformer) : Runnable {
    override fun run() {
        transformer.viewModel.blockersLiveData.value = listOf(blockerData)
    }
}
