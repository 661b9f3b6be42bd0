/*
 * Keeps the review's answers in a SavedStateHandle so they outlive the process, and rebuilds the
 * page's rows whenever the repository's page LiveData changes. Each outcome leaves through its own
 * LiveData, which the fragment's observers turn into views, dialogs and navigation. Edits go
 * through the on* methods, which change the saved state and the rows on screen together;
 * submitFeedback reads only the saved state.
 */
package app.ordering.library.core.feedback

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.savedstate.SavedStateRegistryOwner
import app.common.media.kit.helpers.upload.MediaUploadHelper
import app.ordering.library.core.feedback.network.FeedbackPageResponse
import app.ordering.library.core.feedback.network.FeedbackRepository
import app.ordering.library.core.feedback.network.FeedbackSubmitResponse
import com.library.zomato.ordering.feedback.FeedbackInitModel
import com.library.zomato.ordering.feedback.snippets.data.FeedbackCommentSnippetData
import com.library.zomato.ordering.feedback.snippets.data.FeedbackItemSnippetData
import com.library.zomato.ordering.feedback.snippets.data.FeedbackMediaSnippetData
import com.library.zomato.ordering.feedback.snippets.data.FeedbackRatingSnippetData
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The order review: the page's rows built from the repository's page (the rating the order page
 * gave, the reasons once rated, the dishes, the comment), the user's changes to them, and the
 * submission: a missing rating is asked for; the server's refusal is shown; a failed request
 * offers retry, discard and cancel; a taken review is reported (ratingEvent) and ends the page.
 * The rating, reasons, votes and comment are kept in the saved state.
 */
class FeedbackViewModel(
    private val tracker: FeedbackTracker,
    val repository: FeedbackRepository,
    val mediaUploadHelper: MediaUploadHelper,
    private val state: SavedStateHandle
) : ViewModel() {

    /**
     * The saved value wins, then the rating the page was opened with, then 0, which means unrated;
     * e.g. opened with 4 and never changed gives 4.
     */
    private var rating: Int
        get() = state["rating"] ?: repository.initModel.rating ?: 0
        set(value) = state.set("rating", value)
    /**
     * The same collection stays in the state and is edited in place, so the state holds each later
     * change without another set; votes works the same way.
     */
    private val reasons: ArrayList<String> = state["reasons"] ?: ArrayList<String>().also { state["reasons"] = it }
    private val votes: HashMap<String, Boolean> = state["votes"] ?: HashMap<String, Boolean>().also { state["votes"] = it }
    private var comment: String
        get() = state["comment"] ?: ""
        set(value) = state.set("comment", value)
    /**
     * The rating row last built by rows, kept so rating and reason changes reach the row on screen
     * without rebuilding the list; null until a page loads.
     */
    private var ratingRow: FeedbackRatingSnippetData? = null

    val progressState = MutableLiveData<Boolean>()
    val overlayState: LiveData<Boolean> = repository.loadingLiveData
    val errorEvent: LiveData<String?> = repository.errorLiveData
    val listUpdateEvent: LiveData<List<UniversalRvData>> = repository.pageLiveData.map { page -> page?.let { rows(it) } ?: emptyList() }
    val itemUpdateEvent = MutableLiveData<Pair<UniversalRvData, Any>>()
    val subtitleState: LiveData<String?> = repository.pageLiveData.map { it?.subtitle }
    val actionButtonState = MutableLiveData<Boolean>()
    val toastEvent = MutableLiveData<String>()
    val scrollEvent = MutableLiveData<Int>()
    val dialogEvent = MutableLiveData<String>()
    val alertEvent = MutableLiveData<AlertData>()
    val actionEvent = MutableLiveData<ActionItemData>()
    val ratingEvent = MutableLiveData<Int>()
    val resultEvent = MutableLiveData<String>()
    val navigationEvent = MutableLiveData<String>()
    val refreshEvent = MutableLiveData<Boolean>()

    private fun rows(page: FeedbackPageResponse): List<UniversalRvData> {
        // A page's rating only fills in a missing one, so the user's saved choice survives a
        // reload. The button is enabled once the rating is above 0.
        if (rating == 0) page.rating?.let { rating = it }
        actionButtonState.value = rating > 0
        // Selected reasons are copied into a new set, so the row's set and the saved list are
        // separate, and onReasonToggled keeps the two in step.
        val row = FeedbackRatingSnippetData(page.ratingTitle ?: page.title, rating, page.reasonsTitle, page.reasons.orEmpty(),
            LinkedHashSet(reasons))
        ratingRow = row
        // The rating row comes first, then one row per dish with its saved vote or null, then the
        // comment; e.g. two dishes give four rows. submitFeedback's scroll to position 0 relies on
        // the rating row being first.
        return listOf(row) + page.items.orEmpty().map { FeedbackItemSnippetData(it, votes[it]) } + FeedbackCommentSnippetData(page.commentHint, comment)
    }

    fun onRatingChanged(value: Int) {
        rating = value
        actionButtonState.value = true
        ratingRow?.let {
            it.rating = value
            itemUpdateEvent.value = it to value
        }
    }

    fun onReasonToggled(reason: String, selected: Boolean) {
        // Removing first keeps the list free of duplicates when a reason is selected twice;
        // unselecting a reason not in the list changes nothing.
        reasons.remove(reason)
        if (selected) reasons.add(reason)
        ratingRow?.selectedReasons?.apply { if (selected) add(reason) else remove(reason) }
    }

    fun onItemVoted(item: FeedbackItemSnippetData, liked: Boolean) {
        // A second tap on the same vote takes it back.
        item.liked = if (item.liked == liked) null else liked
        // A null vote removes the dish from votes, so it goes into neither liked_items nor
        // disliked_items. Votes are keyed by dish name, so two dishes with one name share a vote.
        item.liked?.let { votes[item.name] = it } ?: votes.remove(item.name)
        itemUpdateEvent.value = item to liked
    }

    fun onCommentChanged(text: String) {
        comment = text
    }

    fun onPhotoRemoved(data: FeedbackMediaSnippetData, index: Int) {
        // An index outside the photos is ignored, but the row is still named for a redraw.
        if (index in data.photos.indices) data.photos.removeAt(index)
        itemUpdateEvent.value = data to index
    }

    /** Sends the review; without a rating it asks for one and scrolls to the stars. */
    fun submitFeedback() {
        // 0 means unrated, whether nothing was saved or the page gave none. No request is made,
        // and the list scrolls to row 0, the stars.
        if (rating == 0) {
            toastEvent.value = "Please rate your order"
            scrollEvent.value = 0
            return
        }
        progressState.value = true
        // Lists are comma-joined; e.g. votes {Naan: true, Dal: false} with reasons [Taste] send
        // liked_items Naan, disliked_items Dal and reasons Taste, and an empty list sends an empty
        // string.
        val fields = mapOf("rating" to rating.toString(), "reasons" to reasons.joinToString(","),
            "liked_items" to votes.filterValues { it }.keys.joinToString(","),
            "disliked_items" to votes.filterValues { !it }.keys.joinToString(","), "comment" to comment)
        repository.submit(fields, object : Callback<FeedbackSubmitResponse> {
            override fun onResponse(call: Call<FeedbackSubmitResponse>, response: Response<FeedbackSubmitResponse>) {
                progressState.value = false
                val body = response.body()
                // Only a body whose status is success counts; any other status, an error code or a
                // missing body goes to the dialog.
                if (body?.status == "success") {
                    ratingEvent.value = rating
                    // ratingEvent and actionEvent are set before resultEvent, whose observer
                    // finishes the activity, so their observers run first.
                    body.action?.let { actionEvent.value = it }
                    resultEvent.value = body.message ?: ""
                } else {
                    // The message is the body's, else one the repository reads from the error
                    // response, else a fixed text.
                    dialogEvent.value = body?.message ?: FeedbackRepository.errorMessage(response) ?: "Could not submit the review"
                }
            }

            override fun onFailure(call: Call<FeedbackSubmitResponse>, t: Throwable) {
                progressState.value = false
                // The three buttons become retry, discard (which also closes the page) and cancel
                // in AlertObserver.
                alertEvent.value = AlertData(TextData("Could not submit the review"), TextData("Check your connection and try again."),
                    positiveAction = ButtonData().apply { text = "Retry" }, negativeAction = ButtonData().apply { text = "Discard" },
                    neutralAction = ButtonData().apply { text = "Cancel"; clickAction = ActionItemData("dismiss") })
            }
        })
    }

    fun trackEvent(initModel: FeedbackInitModel?, eventName: String, activeTime: Long) {
        tracker.track(eventName, mapOf("rating" to rating, "initial_rating" to initModel?.rating, "source" to initModel?.source,
            "active_time" to activeTime))
    }

    fun trackRatingAction(initialRating: Int?, action: String, source: String) {
        tracker.track(action, mapOf("initial_rating" to initialRating, "rating" to rating, "source" to source))
    }

    /** Makes the page's view model with the page (a saved-state owner) keeping its state. */
    class FeedbackViewModelFactory(
        private val tracker: FeedbackTracker,
        private val repository: FeedbackRepository,
        private val mediaUploadHelper: MediaUploadHelper,
        owner: SavedStateRegistryOwner
    ) : AbstractSavedStateViewModelFactory(owner, Bundle()) {
        /**
         * Every request gets a FeedbackViewModel, whatever modelClass asks for, with the handle
         * that the owner's saved-state registry supplies for the key.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            FeedbackViewModel(tracker, repository, mediaUploadHelper, handle) as T
    }
}
