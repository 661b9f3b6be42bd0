package com.library.zomato.ordering.menucart.repo

/** An order that failed in the app itself, before the backend answered. */
class OrderCustomErrorCodes
