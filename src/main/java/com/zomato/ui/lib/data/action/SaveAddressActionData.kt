package com.zomato.ui.lib.data.action

import java.io.Serializable

/** The data of a save-address action (the action's type alone says what to do). */
class SaveAddressActionData : Serializable
