/*
 * Function object bound to one FeedbackFragment that forwards both arguments to shouldUpdateItem;
 * the payload argument never changes the answer, which depends only on the item's type.
 */
package com.library.zomato.ordering.feedback

import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import kotlin.jvm.internal.FunctionReferenceImpl

internal class FeedbackFragmentObserveEvents12Ref2(receiver: FeedbackFragment) : FunctionReferenceImpl(
    2,
    receiver,
    FeedbackFragment::class.java,
    "shouldUpdateItem",
    "shouldUpdateItem(Lcom/zomato/ui/lib/utils/rv/data/UniversalRvData;Ljava/lang/Object;)Z",
    0
), Function2<UniversalRvData, Any, Any?> {
  override fun invoke(p1: UniversalRvData, p2: Any): Boolean {
      return (this.receiver as FeedbackFragment).shouldUpdateItem(p1, p2)
    }
}
