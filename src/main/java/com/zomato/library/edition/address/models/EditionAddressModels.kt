package com.zomato.library.edition.address.models

// The card's delivery address page: query, reply and post bodies; nothing in the code sets or
// reads their fields.

class EditionAddressGetRequest

class EditionAddressResponse

class EditionAddressPostRequest

class EditionAddressPostResponse
