/*
 * Holds the state of the notification preferences screen. It turns the repository's load result
 * into list rows and a title, tracks each toggle's saved and current value, and sends changes
 * back. Load and save results arrive as Resources through two mediators wired in init, which set
 * the load state, saving flag, toast text and unsaved-changes flag. Toggle edits update the map
 * and recompute the dirty flag. A successful save makes current values the new saved ones.
 */
package app.notification.prefs

import android.text.TextUtils
import androidx.lifecycle.LiveData
import lib.order.core.analytics.Analytics
import analytics.events.AnalyticsEventBuilder
import lib.common.utils.helpers.ResourceUtils
import com.application.zomato.R
import com.application.zomato.notification.data.NotificationPrefsCategoryData
import com.application.zomato.notification.data.NotificationPrefsResponse
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zomato.commons.logging.ZCrashLogger
import com.zomato.commons.network.Resource
import com.zomato.ui.lib.utils.rv.data.TitleRvData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import org.json.JSONException

class NotificationPrefsViewModel(
    private val repository: NotificationPrefsRepository,
    private val source: String?
) : ViewModel(), NotificationPrefsView {

    // toggle id -> (saved state, current state)
    private val toggleSelections = HashMap<String, Pair<Boolean, Boolean>>()
    /**
     * True while any tracked toggle's current value differs from its saved one; a failed save also
     * forces it true.
     */
    private val hasUnsavedChanges = MutableLiveData<Boolean?>(false)
    /**
     * Load status for the view: 0 loaded, 1 failed, 3 loading; null until the first result
     * arrives.
     */
    private val loadState = MutableLiveData<Int?>()
    private val title = MutableLiveData<TitleRvData?>()
    /**
     * Rows shown in the list: separator and category rows built by populateData, republished by
     * setAllSelected after its edits.
     */
    private val itemsSource = MediatorLiveData<List<UniversalRvData>?>()
    /**
     * True from the save's loading status until that save succeeds or fails.
     */
    private val isSaving = MediatorLiveData<Boolean?>()

    private val toastMessage = MutableLiveData<String?>()

    init {
        itemsSource.addSource(repository.getPrefs()) { value ->
            val resource = value as Resource<*>
            // status ordinals: 0 success, 1 error, 2 loading
            when (resource.status.ordinal) {
                0 -> {
                    Analytics.trackEvent(
                        "Notifications Settings load",
                        source,
                        "",
                        "",
                        "passive"
                    )
                    // Besides the rows, populateData seeds toggleSelections with each toggle's
                    // loaded state as both saved and current.
                    populateData(resource.data as NotificationPrefsResponse?)
                    loadState.value = 0
                }
                1 -> {
                    // Falls back to the generic error text when the server message is null or
                    // empty.
                    val error: String? =
                        if (TextUtils.isEmpty(resource.message)) ResourceUtils.getString(R.string.error_desc_string) else resource.message
                    AnalyticsEventBuilder.builder()
                        .apply {
                            eventName = "GetNotificationPreferencesFailed"
                            eventMessage = error
                        }.build().apply {
                            Analytics.logJEvent(this, "")
                        }
                    loadState.value = 1
                }
                2 -> {
                    loadState.value = 3
                }
            }
        }

        // Save results: loading sets isSaving; success and error both clear it and update the
        // toast and the unsaved flag.
        isSaving.addSource(repository.getSaveStatus()) { value ->
            val resource = value as Resource<*>
            // status ordinals: 0 success, 1 error, 2 loading
            when (resource.status.ordinal) {
                0 -> {
                    // Uses the returned data as the toast text when it is non-empty, else the
                    // generic success text.
                    toastMessage.value =
                        if (TextUtils.isEmpty(resource.data as CharSequence?)) ResourceUtils.getString(
                            R.string.v3_messages_success_string
                        ) else resource.data as String
                    isSaving.postValue(false)
                    hasUnsavedChanges.value = false
                    // Commits current toggle values as saved ones, so the next save body holds
                    // only later edits.
                    updateToggleInitialState()
                }
                1 -> {
                    val error: String? =
                        if (TextUtils.isEmpty(resource.message)) ResourceUtils.getString(R.string.error_desc_string) else resource.message
                    sendToastAndFailed(error)
                    isSaving.postValue(false)
                    // toggleSelections is left unchanged, so the next onRetry sends the same
                    // differing toggles again.
                    hasUnsavedChanges.value = true
                }
                2 -> {
                    isSaving.value = true
                }
            }
        }
    }

    /**
     * Copies each toggle's current value over its saved value; for example, (false, true) becomes
     * (true, true).
     */
    private fun updateToggleInitialState() {
        toggleSelections.forEach { (toggleId, toggleSelected) ->
            toggleSelections[toggleId] = Pair(toggleSelected.second, toggleSelected.second)
        }
    }

    private fun sendToastAndFailed(error: String?) {
        AnalyticsEventBuilder.builder()
            .apply {
                eventName = "UpdateNotificationPreferencesFailed"
                eventMessage = error
            }.build().apply {
                Analytics.logJEvent(this, "")
            }
        toastMessage.value = error
    }

    override fun getHeaderCount(): LiveData<Int?> {
        return loadState
    }

    /**
     * Sends the JSON of changed toggles to the repository's save; the outcome returns through the
     * save-status source wired in init.
     */
    override fun onRetry() {
        repository.savePrefs(getSavePostBody() ?: "")
    }

    override fun isLoading(): LiveData<Boolean?> {
        return isSaving
    }

    override fun getItems(): LiveData<List<UniversalRvData>?> {
        return itemsSource
    }

    override fun getSubtitle(): LiveData<String?> {
        return toastMessage
    }

    override fun isRefreshing(): LiveData<Boolean?> {
        return hasUnsavedChanges
    }

    override fun fetchData() {
        repository.fetchPrefs()
    }

    override fun getTitleData(): LiveData<TitleRvData?> {
        return title
    }


    /**
     * Sets every category's header toggle and child toggles to the given value, republishes the
     * rows, then mirrors the child toggles into toggleSelections and recomputes the dirty flag.
     * Header toggles are not tracked, so only child toggles reach the save body.
     */
    override fun setAllSelected(selected: Boolean) {
        val allItems = itemsSource.value?.toList()
        allItems?.forEach {
            if (it is NotificationPrefsCategoryData) {
                it.headerToggle?.isSelected = selected
                it.toggleItems?.forEach { item ->
                    item.toggleData?.isSelected = selected
                }
            }
        }
        itemsSource.value = allItems
        // Toggles without an id, or ones not loaded by populateData, are skipped by updateToggle.
        itemsSource.value?.forEach { category ->
            if (category is NotificationPrefsCategoryData) {
                category.toggleItems?.forEach { item ->
                    item.toggleData?.let { toggleItem ->
                        toggleItem.id?.let { id ->
                            updateToggle(
                                id,
                                toggleItem.isSelected ?: false
                            )
                        }
                    }
                }
            }
        }
        updateDirtyState()
    }

    /**
     * Builds a JSON array with one single-key object per changed toggle. For example, toggle "x"
     * saved false and now true gives [{"x":true}]. Unchanged toggles are left out, so no changes
     * gives [].
     */
    private fun getSavePostBody(): String? {
        var savePost: String?
        try {
            savePost = JsonArray().apply {
                toggleSelections.forEach { (toggleId, toggleSelected) ->
                    if (toggleSelected.first != toggleSelected.second) {
                        // Inside this block add(this) resolves to the enclosing array's add,
                        // because JsonObject has no one-argument add; each object is therefore
                        // appended to the array.
                        JsonObject().apply {
                            addProperty(toggleId, toggleSelected.second)
                            add(this)
                        }
                    }
                }
            }.toString()
        } catch (e: JSONException) {
            ZCrashLogger.logException(e)
            savePost = ""
        }
        return savePost
    }

    /**
     * Does nothing on a null response. Otherwise it sets the title and flattens each category into
     * an optional top separator row, the category row and an optional bottom separator row.
     */
    private fun populateData(rvData: NotificationPrefsResponse?) {
        rvData?.let {
            title.value = rvData.title
            val list = ArrayList<UniversalRvData>()
            rvData.categories?.let { categories ->
                for (category in categories) {
                    category.topSeparator?.snippetConfigSeparatorType?.let {
                        list.add(it)
                    }
                    NotificationPrefsCategoryData(
                        category.title,
                        category.subtitle,
                        category.headerToggle,
                        category.toggleItems,
                        category.bottomSeparator,
                        category.topSeparator
                    ).apply {
                        list.add(this)
                        // A toggle with no id still shows in the row but is never tracked, so it
                        // affects neither the dirty flag nor the save body.
                        toggleItems?.forEach { item ->
                            Pair(
                                item.toggleData?.isSelected ?: false,
                                item.toggleData?.isSelected ?: false
                            ).apply {
                                item.toggleData?.let {
                                    it.id?.let { id ->
                                        toggleSelections.put(id, this)
                                    }
                                }
                            }
                        }
                    }
                    category.bottomSeparator?.snippetConfigSeparatorType?.let {
                        list.add(it)
                    }
                }
            }
            itemsSource.value = list
        }
    }


    override fun onToggleChanged(toggleId: String?, selected: Boolean) {
        updateToggle(toggleId, selected)
        updateDirtyState()
    }

    /**
     * Changes only the current half of an existing entry; for example, (false, false) with
     * selected true becomes (false, true). Null or unknown ids are ignored.
     */
    private fun updateToggle(toggleId: String?, selected: Boolean) {
        toggleId?.let {
            val selectedPair = toggleSelections[toggleId]
            selectedPair?.let {
                toggleSelections[toggleId] =
                    selectedPair.copy(second = selected)
            }
        }
    }

    /**
     * Dirty if any toggle differs from its saved value; turning a toggle on and then off again
     * brings the flag back to false.
     */
    private fun updateDirtyState() {
        var isDirty = false
        toggleSelections.forEach { (toggleId, toggleSelected) ->
            if (toggleSelected.first != toggleSelected.second)
                isDirty = true
        }
        hasUnsavedChanges.value = isDirty
    }

    /**
     * Builds this view model with the given repository and source, whatever model class is
     * requested.
     */
    class NotificationPrefsViewModelFactory(
        private val repository: NotificationPrefsRepository,
        private val source: String?
    ) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return NotificationPrefsViewModel(repository, source) as T
        }
    }
}
