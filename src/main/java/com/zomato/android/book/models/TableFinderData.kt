package com.zomato.android.book.models

import java.io.Serializable

/** A table search's party and time, handed to search and table booking; no built file reads its fields yet. */
class TableFinderData : Serializable
