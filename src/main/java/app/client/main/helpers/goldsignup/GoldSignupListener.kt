/*
 * Handles the signup bottom sheet's submit. It sends the email, phone, current city id, plan id
 * and version map to SignupService. On failure, it stops the submit button's progress on the sheet
 * tagged "GoldSignupBottomSheet" in the current activity. On success, it dismisses that sheet and
 * posts a GOLD_SIGNUP_SUCCESS AppEvent with null data on the EventBus. The sheet is looked up
 * again at response time, so the UI is touched only if the current context is a FragmentActivity
 * that still holds the sheet.
 */
package app.client.main.helpers.goldsignup

import androidx.fragment.app.FragmentActivity
import app.client.main.gold.SignupCallbackWrapper
import app.client.main.gold.SignupRepository
import app.client.main.gold.SignupResponse
import app.client.main.gold.SignupService
import app.client.main.helpers.CurrentActivityProvider
import lib.commons.events.AppEvent
import lib.commons.events.EventBus
import lib.common.utils.network.ResponseCallback
import app.network.api.service.ServiceFactory
import lib.common.utils.network.status.NetworkUtils
import lib.order.core.ordering.location.LocationStore
import app.ordering.share.Constants
import com.application.zomato.red.planpage.view.GenericSignupBottomSheet
import f.j.b.f.h.a.um

class GoldSignupListener(val owner: SignupOwner, val planId: Int) : GenericSignupBottomSheet.SignupListener {

    override fun onSignup(email: String, phoneNumber: String, countryId: Int) {
        SignupRepository()
        val callback = object : ResponseCallback<SignupResponse> {
            override fun onFailure(th: Throwable?) {
                val context = CurrentActivityProvider.getContext()
                // Yields null when the context is not a FragmentActivity or no fragment has the
                // tag, and the is-check then skips the update.
                val f = if (context is FragmentActivity) context.supportFragmentManager.findFragmentByTag("GoldSignupBottomSheet") else null
                if (f is GenericSignupBottomSheet) {
                    f.viewHolder?.submitButton?.showProgress(false)
                }
            }

            override fun onSuccess(response: SignupResponse) {
                val context = CurrentActivityProvider.getContext()
                val f = if (context is FragmentActivity) context.supportFragmentManager.findFragmentByTag("GoldSignupBottomSheet") else null
                if (f is GenericSignupBottomSheet) {
                    f.dismiss()
                }
                val event = AppEvent(Constants.GOLD_SIGNUP_SUCCESS, null)
                val observers = EventBus.observers
                EventBus.instance.post(event)
            }
        }

        val planId = this.planId
        val cityId = LocationStore.instance.currentLocation?.city?.id
        // Without a current city id no request is sent, and the callback is handed to um.failCallback
        // instead.
        if (cityId == null) {
            um.failCallback(callback, null, 1, null)
            return
        }
        // cityId is non-null here because of the check above. The callback is wrapped in
        // SignupCallbackWrapper before the call is enqueued.
        ServiceFactory.create(SignupService::class.java)
                .signup(email, phoneNumber, cityId, planId, NetworkUtils.getVersionMap())
                .enqueue(SignupCallbackWrapper(callback))
    }
}
