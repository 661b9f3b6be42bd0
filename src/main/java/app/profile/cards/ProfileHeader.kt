/*
 * Keeps the profile header's shown values as a data-binding observable. setItem copies them from a
 * UserHeaderData, and onFollowTapped flips the follow state. Both then call notifyChange so every
 * bound view refreshes together. Taps on the followers, following and name go straight to the
 * Listener.
 */
package app.profile.cards

import androidx.databinding.BaseObservable
import com.application.zomato.user.profile.model.UserHeaderData

/**
 * The profile page's header: the user's name and counts, and a follow button on another user's
 * page. Its taps go to the listener.
 */
class ProfileHeader(private val listener: Listener) : BaseObservable() {
    /**
     * The private setters leave views read-only, so each change goes through a method that also
     * notifies the binding.
     */
    var name: String = ""
        private set
    var followersCount = 0
        private set
    var followingCount = 0
        private set
    var reviewsCount = 0
        private set
    var showFollowButton = false
        private set
    var followed = false
        private set

    fun setItem(data: UserHeaderData) {
        // A missing user leaves an empty name and zero counts.
        name = data.user?._name ?: ""
        followersCount = data.user?.followersCount ?: 0
        followingCount = data.user?.followingCount ?: 0
        reviewsCount = data.user?.reviewsCount ?: 0
        // The button shows only for a present user whose page isn't the viewer's own.
        showFollowButton = data.user != null && !data.isOwnProfile
        notifyChange()
    }

    /** The follow button toggles between follow and unfollow. */
    fun onFollowTapped() {
        // The state flips before the listener is told, so it receives the new value: false becomes
        // true, then onFollowChanged(true).
        followed = !followed
        listener.onFollowChanged(followed)
        notifyChange()
    }

    fun onFollowersTapped() = listener.onFollowersClicked()

    fun onFollowingTapped() = listener.onFollowingClicked()

    fun onNameTapped() = listener.onProfileClicked()

    interface Listener : OrdersCardViewModel.DeeplinkListener {
        fun onMessage(message: String?)
        fun onDismiss()
        fun showUserSummary()
        fun onFollowChanged(isFollowed: Boolean)
        fun onFoodieProfileTapped()
        fun onOrdersClicked()
        fun onRetryClicked(retryId: Int)
        fun onFeedClicked()
        fun onFollowersClicked()
        fun onUserDetailsClicked()
        fun onNetworkListClicked()
        fun onProfileClicked()
        fun onFollowingClicked()
    }
}
