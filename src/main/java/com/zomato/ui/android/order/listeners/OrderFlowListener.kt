package com.zomato.ui.android.order.listeners

/** What the order flow's views call back on their page. */
interface OrderFlowListener
