package com.zomato.ui.lib.data.config

import java.io.Serializable

/** Margins and paddings given as dimension resource ids (0 for none). */
data class LayoutConfigData(
    var marginStart: Int = 0,
    var marginEnd: Int = 0,
    var marginTop: Int = 0,
    var marginBottom: Int = 0,
    var paddingStart: Int = 0,
    var paddingEnd: Int = 0,
    var paddingTop: Int = 0,
    var paddingBottom: Int = 0,
    /** A fixed width and height (dimension resource ids, 0 for the content's). */
    var width: Int = 0,
    var height: Int = 0,
    /** One margin (dimension resource id) for both sides, and one for top and bottom. */
    var horizontalMargins: Int = 0,
    var verticalMargins: Int = 0,
    /** Spacing (margins) and paddings on single sides, and the gravity of the view and of its content. */
    var topSpacing: Int = 0,
    var leftSpacing: Int = 0,
    var rightSpacing: Int = 0,
    var leftPadding: Int = 0,
    var rightPadding: Int = 0,
    var gravity: Int = 0,
    var contentGravity: Int = 0
) : Serializable
