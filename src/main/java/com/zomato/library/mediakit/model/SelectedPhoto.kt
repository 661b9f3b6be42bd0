package com.zomato.library.mediakit.model

import java.io.Serializable

/** A photo picked for an upload: where it comes from (TYPE_DEVICE, TYPE_INSTAGRAM) and its URI. */
class SelectedPhoto(val type: String? = null, val imageUri: String? = null) : Serializable
