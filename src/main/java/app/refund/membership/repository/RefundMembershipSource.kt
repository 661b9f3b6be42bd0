/*
 * Exposes refund membership state as LiveData, along with a fetchData call that refreshes it.
 */
package app.refund.membership.repository

import androidx.lifecycle.LiveData
import com.application.zomato.red.screens.cancelmembership.data.RefundMembershipResponse
import com.zomato.commons.network.Resource

interface RefundMembershipSource {
    val liveData: LiveData<Resource<RefundMembershipResponse>>
    fun fetchData()
}
