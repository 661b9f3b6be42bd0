package com.zomato.library.edition.paybill

// The card's bill payment: reply, order and poll bodies; nothing in the code sets or reads their
// fields.

class EditionPayBillResponse

class EditionPayBillPlaceOrderRequest

class EditionPayBillPlaceOrderResponse

class EditionPayBillPollerRequest

class EditionPayBillPollerResponse
