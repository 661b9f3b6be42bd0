package com.zomato.library.edition.transactions

// The card's transaction list: query and reply; nothing in the code sets or reads their fields.

class EditionTransactionRequestModel

class EditionTransactionResponse
