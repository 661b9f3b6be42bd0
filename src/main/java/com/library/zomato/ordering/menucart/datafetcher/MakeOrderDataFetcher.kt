package com.library.zomato.ordering.menucart.datafetcher

/** The fetcher that places the cart's order; the cart's data sources hold it, and no file of the tree calls it yet. */
class MakeOrderDataFetcher
