package com.zomato.ui.lib.data.action

import java.io.Serializable

/** The typed payload of a server-driven action (ActionItemData.actionData). */
interface ActionData : Serializable
