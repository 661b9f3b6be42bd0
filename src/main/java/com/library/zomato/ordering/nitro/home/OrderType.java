/*
 * Enumerates three order kinds as bare constants, with no fields or behaviour.
 */
package com.library.zomato.ordering.nitro.home;

public enum OrderType {
    PICK_UP,
    ORDER,
    GROCERY;
}
