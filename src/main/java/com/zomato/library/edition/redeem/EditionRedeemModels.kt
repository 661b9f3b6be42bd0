package com.zomato.library.edition.redeem

// The reward redemption page's replies; nothing in the code reads their fields.

class EditionRedeemResponse

class EditionRedeemPostResponse
