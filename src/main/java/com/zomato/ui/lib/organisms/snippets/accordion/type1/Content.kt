package com.zomato.ui.lib.organisms.snippets.accordion.type1

import java.io.Serializable

/** The part of an accordion row that shows while it is expanded; no built file reads its fields yet. */
class Content : Serializable
