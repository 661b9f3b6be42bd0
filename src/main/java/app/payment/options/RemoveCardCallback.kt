package app.payment.options

import app.network.ApiResponse
import payments.zomato.paymentkit.cards.response.CardResponse
import payments.zomato.paymentkit.paymentmethodsv2.PaymentOptionsViewModel
import retrofit2.Callback

/** Reports a card's removal into the page's removeCardState; a removal that succeeds lists the methods again. */
class RemoveCardCallback(viewModel: PaymentOptionsViewModel) :
    Callback<ApiResponse<CardResponse>> by viewModel.RemovalCallback(viewModel.removeCardState)
