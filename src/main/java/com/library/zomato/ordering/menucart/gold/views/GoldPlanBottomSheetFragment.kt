package com.library.zomato.ordering.menucart.gold.views

import com.zomato.ui.android.baseClasses.BaseBottomSheetProviderFragment
import java.io.Serializable

/**
 * The gold plan sheet that the menu's and the cart's view models ask for (their goldPlanEvent carries
 * its InitModel to the host).
 */
class GoldPlanBottomSheetFragment : BaseBottomSheetProviderFragment() {

    class InitModel : Serializable
}
