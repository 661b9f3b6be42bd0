/*
 * View model holding an optional expert subzone together with a required alternate text.
 */
package app.profile.cards

import com.zomato.ui.lib.utils.rv.ViewModel
import com.zomato.zdatakit.userModals.ExpertSubzone

class ExpertSubzoneViewModel(val subzone: ExpertSubzone? = null, val altText: String) : ViewModel()
