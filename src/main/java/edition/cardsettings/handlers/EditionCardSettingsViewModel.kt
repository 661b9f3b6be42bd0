/*
 * Generic list view model for card settings, created through its own factory with an empty url and
 * POST. It also holds the form params that a submit click stores and the verification step later
 * reads.
 */
package edition.cardsettings.handlers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zomato.commons.common.APIRequestType
import com.zomato.library.edition.misc.viewmodels.EditionGenericListViewModel
import com.zomato.library.edition.misc.interfaces.EditionRepository

class EditionCardSettingsViewModel(val repo: EditionRepository) : EditionGenericListViewModel("", APIRequestType.POST, repo) {
    var formParams: HashMap<String, Any?>? = null

    companion object {
        class ViewModelFactory(private val repo: EditionRepository) : ViewModelProvider.NewInstanceFactory() {
            /**
             * If the cast fails, creation falls back to the default factory.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    (EditionCardSettingsViewModel(repo) as? T) ?: super.create(modelClass)
        }

    }
}
