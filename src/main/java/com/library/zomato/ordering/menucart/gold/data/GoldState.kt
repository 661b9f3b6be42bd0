package com.library.zomato.ordering.menucart.gold.data

/** Where the gold membership's unlock stands on a menu and cart. */
enum class GoldState {
    UNLOCK_HIDDEN,
    UNLOCK_VISIBLE,
    UNLOCK_IN_PROGRESS,
    UNLOCK_COMPLETED_BUT_HIDDEN,
    UNLOCK_COMPLETED,
    UNLOCK_REMOVED_DUE_TO_SALT,
    ADD_MEMBERSHIP;

    /** The state's name as the menu's gold states name it (state_type), e.g. "unlock_visible". */
    val state: String
        get() = name.lowercase()

    companion object {
        /** The state the backend names (ignoring case); an unknown name is the hidden unlock. */
        @JvmStatic
        fun getState(name: String?): GoldState = entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: UNLOCK_HIDDEN
    }
}
