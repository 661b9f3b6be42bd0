package app.payment.options

import payments.zomato.paymentkit.models.GSONGenericResponseObject
import payments.zomato.paymentkit.paymentmethodsv2.PaymentOptionsViewModel
import retrofit2.Callback

/** Reports a UPI id's removal into the page's removeVpaState; a removal that succeeds lists the methods again. */
class RemoveVpaCallback(viewModel: PaymentOptionsViewModel) :
    Callback<GSONGenericResponseObject.GsonGenericResponseContainer> by viewModel.RemovalCallback(viewModel.removeVpaState)
