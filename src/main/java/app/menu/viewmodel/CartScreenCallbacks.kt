/*
 * Declares what a cart screen's host must supply: the starting arguments and the cart model, plus
 * LiveData streams for actions, status, address, navigation, checkout, errors, retries, Pro
 * membership and plans, saving and instructions. It also declares commands to save, clear and
 * refresh the cart and gold state. The interface inherits the Pro membership and API-call action
 * listener contracts. Most streams wrap their values in Event, and most getters return nullable
 * types, so callers must handle a missing stream or value.
 */
package app.menu.viewmodel

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.library.zomato.ordering.crystalrevolution.data.request.InstructionData
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult
import com.zomato.commons.network.Resource
import com.zomato.ui.lib.data.action.ActionItemData
import app.menu.pro.ProPlanState
import lib.order.client.core.menucart.shared.CartSharedModel
import app.ordering.location.ApiCallActionListener
import app.ordering.pro.ProMembershipListener
import commons.livedata.Event
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

interface CartScreenCallbacks : ProMembershipListener, ApiCallActionListener {
    fun getInitialArguments(): Bundle?
    fun getCartRepo(): CartSharedModel?
    fun setProgressVisible(visible: Boolean)
    fun getActionLiveData(): LiveData<Event<ActionItemData?>?>?
    fun getStatusLiveData(): LiveData<Event<Resource.Status?>?>?
    fun getAddressLiveData(): LiveData<Event<*>?>?
    fun getNavigationLiveData(): LiveData<Void?>?
    fun getCheckoutLiveData(): LiveData<Event<*>?>?
    fun getErrorLiveData(): LiveData<Event<*>?>?
    fun getRetryLiveData(): LiveData<Event<*>?>?
    fun getProMembershipLiveData(): LiveData<Boolean?>?
    fun isProMembershipAdded(): Boolean
    /**
     * Unlike the other stream getters, this one returns a non-null LiveData of a non-null Boolean.
     */
    fun getProLoadingLiveData(): LiveData<Boolean>
    /**
     * This getter is typed as MutableLiveData, so callers can post plan states to it directly as
     * well as through setProPlanState.
     */
    fun getProPlanLiveData(): MutableLiveData<Event<ProPlanState?>?>?
    fun setProPlanState(proPlanState: ProPlanState?)
    fun isGoldActive(): Boolean
    val proSaveAmount: Double
    fun getSavedLiveData(): LiveData<*>?
    fun getInstructionsLiveData(): LiveData<Event<List<InstructionData?>?>?>?
    fun setInstructions(instructions: List<InstructionData?>?)
    fun setLocationText(name: String?, address: String?)
    fun getCoroutineScope(): CoroutineScope?
    fun onGoldPlanSelected(planSelected: GoldPlanResult?)
    val locationSearchConfig: LocationSearchActivityStarterConfig?
    fun getSaveCompleteLiveData(): LiveData<Void?>?
    fun clearCartState()
    fun saveCart()
    fun refreshGoldState()
    fun refreshCart()
    fun onFetchStatusChanged(status: Resource.Status?)
    fun start()
}
