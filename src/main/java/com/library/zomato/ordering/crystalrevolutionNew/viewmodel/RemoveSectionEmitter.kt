/*
 * Wraps one item, plus flags for whether its top and bottom separators go too, into a
 * remove-from-adapter event tagged with the RV type, and emits it on the view model's adapter
 * event channel.
 */
package com.library.zomato.ordering.crystalrevolutionNew.viewmodel

import com.library.zomato.ordering.crystalrevolution.util.RVType
import com.library.zomato.ordering.crystalrevolutionNew.data.AdapterEventData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import shared.commons.ui.lib.organisms.snippets.separator.SeparatorRemovalData

suspend fun CrystalFragmentV2VMImpl.emitRemoveSection(
    item: UniversalRvData,
    shouldRemoveTopSeparator: Boolean,
    shouldRemoveBottomSeparator: Boolean,
    rvType: RVType) = adapterEventChannel.emit(AdapterEventData.RemoveItemFromAdapterEventData(
    SeparatorRemovalData(item, shouldRemoveTopSeparator, shouldRemoveBottomSeparator),
    rvType
)
)
