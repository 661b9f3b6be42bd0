package com.library.zomato.ordering.menucart.models

import java.io.Serializable

/** A "choose one" snippet that the cart sheet shows (CartActionsContract.chooseOneData); no caller reads its fields yet. */
class ChooseOneSnippetType1Data : Serializable
