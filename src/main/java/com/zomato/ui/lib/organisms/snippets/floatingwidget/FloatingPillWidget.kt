package com.zomato.ui.lib.organisms.snippets.floatingwidget

import java.io.Serializable

/** The floating pill that assisted buying shows; no built file reads its fields yet. */
class FloatingPillWidget : Serializable
