package com.library.zomato.ordering.data

import com.zomato.ui.lib.data.button.ButtonData
import java.io.Serializable

/** The buttons that a cart payload gives as one JSON array ("buttons"). */
class ButtonList : ArrayList<ButtonData>(), Serializable
