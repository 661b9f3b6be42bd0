/*
 * Drives a generic list page that loads a form, exposes parts of the response as LiveData, and
 * validates and submits the user's input. The repository's page response stream feeds the title,
 * list, footer, button and submit-payload LiveData through Transformations.map, and each yields
 * null unless the status is SUCCESS. The submit stream feeds the next-action and post-response
 * LiveData. Both streams feed one overlay MediatorLiveData that shows loading and error states.
 * Callers set the request body before getPageDetails and the API data before submitForm, because
 * both are read from fields at call time.
 */
package com.zomato.library.edition.misc.viewmodels

import androidx.lifecycle.LiveData
import app.edition.api.form.generic.contracts.EditionFormPostHandler
import app.edition.api.form.generic.contracts.EditionViewModel
import app.edition.api.form.generic.handlers.DefaultEditionFormPostHandler
import app.edition.footer.FooterData2
import app.edition.api.form.generic.models.FormPostResult
import com.zomato.commons.common.APIRequestType
import com.zomato.commons.logging.ZCrashLogger
import com.zomato.commons.network.Resource
import com.zomato.library.edition.misc.helpers.EditionGenericListCurator
import com.zomato.library.edition.misc.models.EditionAPIData
import com.zomato.library.edition.misc.models.EditionActionItemData
import com.zomato.library.edition.misc.interfaces.EditionRepository
import com.zomato.library.edition.misc.models.EditionGenericFormPostResponse
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import org.json.JSONException
import org.json.JSONObject

/**
 * Members used here without being declared, such as responseLiveData and submitLiveData, come from
 * the implemented interfaces. Those of EditionRepository and EditionFormPostHandler forward to
 * repo and formPostHandler, and formPostHandler defaults to DefaultEditionFormPostHandler.
 */
open class EditionGenericListViewModel constructor(
    private val url: String,
    private val requestType: APIRequestType,
    private val repo: EditionRepository,
    private val formPostHandler: EditionFormPostHandler = DefaultEditionFormPostHandler()
) : ViewModel(), EditionRepository by repo,
    EditionFormPostHandler by formPostHandler,
    EditionViewModel {

    /**
     * Written only by submitForm, when validation finds nothing to send but names an item to
     * scroll to; it is exposed read-only as validationResultLD.
     */
    private val resultLD: MutableLiveData<FormPostResult> = MutableLiveData()
    /**
     * Body of the page load, null unless setRequestBody was called; submitForm never changes it,
     * because its local requestBody shadows this field.
     */
    private var requestBody: String? = null
    /**
     * Submit target and extra body keys; while this is null, submitForm sends nothing.
     */
    private var apiData: EditionAPIData? = null

    override val validationResultLD: LiveData<FormPostResult>
        get() = resultLD

    override fun getPageDetails() {
        // Reuses the stored url, type and body, so the error overlay's retry repeats the same
        // request.
        repo.loadData(url, requestType, requestBody)
    }

    override fun setRequestBody(requestBody: String?) {
        this.requestBody = requestBody
    }

    /**
     * Created on first access, so all observers of one instance share a single mapped LiveData.
     */
    open val pageTitleLD: LiveData<TextData?> by lazy {
        Transformations.map(responseLiveData, PageTitleMapper)
    }

    override var primaryButton: ButtonData? = null
    override var secondaryButton: ButtonData? = null

    override fun setApiData(apiData: EditionAPIData?) {
        this.apiData = apiData
    }

    /**
     * A successful response gives curated repository items; loading and error give null, which
     * observers also receive.
     */
    override val pageListLD: LiveData<List<UniversalRvData?>?> by lazy {
        Transformations.map(responseLiveData) {
            if (it.status == Resource.Status.SUCCESS) {
                EditionGenericListCurator.curate(repo.getItems(it.data))
            } else {
                null
            }
        }
    }

    /**
     * Merges page-load and submit states into one overlay stream, so whichever source emits last
     * decides the overlay; with postValue, only the last value posted before the main thread
     * dispatches is delivered.
     */
    override val overlayLD: MediatorLiveData<NitroOverlayData> by lazy {
        val switchMapLD = MediatorLiveData<NitroOverlayData>()
        switchMapLD.addSource(responseLiveData, OverlayStatusObserver(switchMapLD, this))
        switchMapLD.addSource(submitLiveData, LoadingStateObserver(switchMapLD))
        switchMapLD
    }

    override fun submitForm(list: List<UniversalRvData?>) {
        val validationResult = validateForm(list)
        // A non-null position list means the form passed validation and should be sent.
        if (validationResult.userTriggeredItemPositions != null) {
            var requestBody = serializeFormData(validationResult.userTriggeredItemPositions!!)
            apiData?.let { nonNullApiData ->
                nonNullApiData.body?.let {
                    // Keys of the API body are added to the form JSON, replacing keys of the same name
                    var mergedJson: JSONObject? = null
                    // Example: form {"a":1,"b":2} with body {"b":3,"c":4} becomes
                    // {"a":1,"b":3,"c":4}. If either string is not valid JSON, mergedJson stays
                    // null and the unmerged form string is sent.
                    try {
                        val json1 = JSONObject(requestBody)
                        val json2 = JSONObject(it)
                        val keyCount = json2.names()?.length()
                        // names() gives null for an object with no keys, so an empty body skips
                        // the loop.
                        if (keyCount != null && keyCount != 0) {
                            val keys = json2.keys()
                            while (keys.hasNext()) {
                                val key = keys.next()
                                json1.put(key, json2.get(key))
                            }
                        }
                        mergedJson = json1
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    mergedJson?.let { merged ->
                        requestBody = merged.toString()
                    }
                }
                // Without a url nothing is posted, even after a successful merge.
                nonNullApiData.url?.let {
                    // Sends a POST through the delegated submit call; its states arrive on
                    // submitLiveData and drive the overlay and next-action streams.
                    submitForm(it, APIRequestType.POST, requestBody)
                }
            }

        } else if (validationResult.lastScrolledItemId != null) {
            // There are no positions to send but there is a scroll target, so the result goes to
            // observers of validationResultLD.
            resultLD.postValue(validationResult)
        } else {
            // Reached when validation gives neither positions nor a scroll target; only a log
            // entry is written.
            ZCrashLogger.d("Validation Illegal State: Generic -> Position: ${validationResult.lastScrolledItemId}")
        }
    }

    /**
     * Footer for a successful response, null in any other state.
     */
    val bottomSectionLD: LiveData<FooterData2?> by lazy {
        Transformations.map(responseLiveData) {
            if (it.status == Resource.Status.SUCCESS) {
                repo.getFooterData(it.data)
            } else {
                null
            }
        }
    }

    /**
     * Next action from a successful submit; loading and error give null.
     */
    override val nextActionLD: LiveData<EditionActionItemData?> by lazy {
        Transformations.map(submitLiveData, NextActionMapper)
    }

    val postResponseLD: LiveData<EditionGenericFormPostResponse?> by lazy {
        Transformations.map(submitLiveData, PostResponseMapper)
    }

    override val closeButtonLD: LiveData<ButtonData?> by lazy {
        Transformations.map(responseLiveData) {
            if (it.status == Resource.Status.SUCCESS) {
                repo.getCloseButton(it.data)
            } else {
                null
            }
        }
    }

    override val submitButtonLD: LiveData<ButtonData?> by lazy {
        Transformations.map(responseLiveData) {
            if (it.status == Resource.Status.SUCCESS) {
                repo.getSubmitButton(it.data)
            } else {
                null
            }
        }
    }

    /**
     * Submit action of a successful response, of the same type that setApiData accepts.
     */
    override val submitPayloadLD: LiveData<EditionAPIData?> by lazy {
        Transformations.map(responseLiveData) {
            if (it.status == Resource.Status.SUCCESS) {
                repo.getSubmitAction(it.data)
            } else {
                null
            }
        }
    }

}
