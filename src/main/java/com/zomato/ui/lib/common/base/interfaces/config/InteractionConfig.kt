package com.zomato.ui.lib.common.base.interfaces.config

import com.zomato.ui.lib.utils.rv.decorations.MenuSpacingDecoration

/** What a caller configures on a sheet it opens: the spacing of the sheet's rows. */
interface InteractionConfig : MenuSpacingDecoration.SpacingProvider
