/*
 * Holds the REFUND_DETAILS view type constant, exposed to Java as RefundDataKt.
 */
@file:JvmName("RefundDataKt")

package com.library.zomato.ordering.data

const val REFUND_DETAILS = 16
