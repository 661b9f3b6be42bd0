package ordering.home.brand.viewmodel

import restaurant.viewmodel.SnippetItemVM
import ui.base.adapter.PromoState

/** A brand card (type 5): its logo and name. */
class BrandItemVMData(val listener: PromoState?) : SnippetItemVM()
