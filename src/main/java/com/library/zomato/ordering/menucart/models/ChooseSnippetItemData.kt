package com.library.zomato.ordering.menucart.models

import java.io.Serializable

/** One choice of a choose snippet, handed back when it is picked (CartActionsContract, ChooseSnippetListener). */
class ChooseSnippetItemData : Serializable
