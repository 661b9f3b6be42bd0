package app.client.main.account.profile.cards

import androidx.databinding.BaseObservable

/** The profile card row's view model (type 501). */
class ProfileCardItem : BaseObservable()
