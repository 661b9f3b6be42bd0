/*
 * Presents CartRepoImpl's state through the CartDataProvider interface. Most getters return
 * providers the repo already holds. The extra user and restaurant data is rebuilt from the repo's
 * current fields on every call. The instruction and offer providers are new wrappers around this
 * object, so they read the repo when they are used, not when they are created.
 */
package com.library.zomato.ordering.menucart.repo

import app.library.ordering.menucart.common.providers.ExtraUserResDataProviderImpl
import com.library.zomato.ordering.menucart.datafetcher.CartDataProvider
import com.library.zomato.ordering.menucart.providers.ExtraUserResData

class CartDataProviderImpl(val cartRepo: CartRepoImpl) : CartDataProvider {

    override fun getExtraUserResDataProvider(): CartDataProvider.ExtraUserResDataProvider {
        val phoneNo = cartRepo.user?.phone
        // The location's address id is used only when there is no user address
        val userAddress = cartRepo.selectedLocation.userAddress
        // The elvis applies to the whole if, so a null id from either branch is sent as "0".
        val deliveryAddressId = ((if (userAddress != null) userAddress.id
            else cartRepo.selectedLocation.zomatoLocation?.addressId)
            ?: 0).toString()
        // Vendor id and auth key are sent only in the pre-address case and are null otherwise; an
        // empty auth key is also turned into null.
        val vendorId = if (cartRepo.isPreAddress) cartRepo.vendorId.toString() else null
        val vendorAuthKey =
            if (cartRepo.isPreAddress) cartRepo.vendorAuthKey?.takeIf { it.isNotEmpty() } else null
        val resId = cartRepo.resId.toString()
        val uniqueId = cartRepo.uniqueId
        val userName = cartRepo.userName

        val data = ExtraUserResData(
            phoneNo,
            resId,
            deliveryAddressId,
            vendorId,
            vendorAuthKey,
            uniqueId,
            userName
        )
        return ExtraUserResDataProviderImpl(data)
    }

    override fun getPaymentDataProvider() = cartRepo.paymentDataProvider

    override fun getInstructionDataProvider(): CartDataProvider.InstructionDataProvider = InstructionDataProviderImpl(this)

    override fun getGoldDataProvider(): CartDataProvider.GoldDataProvider {
        val dataProvider = cartRepo.goldCartDataProvider
        // The repo's shared gold provider is changed in place, so every caller sees the latest
        // gold-applied flag.
        dataProvider.isGoldApplied = cartRepo.cartSharedModel.isGoldApplied
        return dataProvider
    }

    override fun getZomatoCreditDataProvider() = cartRepo.zomatoCreditDataProvider

    override fun getCartVoucherDataProvider() = cartRepo.cartVoucherDataProvider

    override fun getAppContextualDataProvider(): CartDataProvider.AppContextualParamsDataProvider = AppContextualDataProviderImpl()

    override fun getMenuCartInitModelProvider() = cartRepo.cartSharedModel.initModel

    override fun getOfferDataProvider(): CartDataProvider.OfferDataProvider = OfferDataProviderImpl(this)
}
