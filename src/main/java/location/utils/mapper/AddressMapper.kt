package location.utils.mapper

import com.library.zomato.ordering.data.UserAddress
import com.library.zomato.ordering.location.model.ZomatoLocation

/** Turns a saved address into the place it stands at, for lists of places. */
object AddressMapper {
    fun map(address: UserAddress): ZomatoLocation =
        ZomatoLocation(0, "address", address.displayTitle, address.latitude, address.longitude).also {
            it.addressId = address.id
        }
}
