package com.application.zomato.red.data

import java.io.Serializable

/** The gold plan page's suspended-plan section (SuspendedPlanItem); no caller reads its fields yet. */
class SuspendedPlanSection : Serializable
