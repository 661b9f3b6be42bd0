package com.zomato.ui.lib.organisms.snippets.accordion.type1

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The part of an accordion row that shows while it is expanded: its timeline. */
class Content(@SerializedName("timeline") val timeline: List<Timeline>? = null) : Serializable
