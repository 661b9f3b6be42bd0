package com.library.zomato.ordering.orderForSomeOne.view

import androidx.appcompat.app.AppCompatActivity

/** The page where an order is placed for someone else; Source names the page that opened it (the "source" extra). */
class OrderForSomeOneActivity : AppCompatActivity() {
    enum class Source { O2_CRYSTAL, O2_CART }
}
