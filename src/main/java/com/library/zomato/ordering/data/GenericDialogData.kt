package com.library.zomato.ordering.data

import java.io.Serializable

/** An action's payload that opens a generic snippet dialog; GenericSnippetDialogFragment takes it whole. */
class GenericDialogData : Serializable
