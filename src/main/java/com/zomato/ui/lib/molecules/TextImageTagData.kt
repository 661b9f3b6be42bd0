package com.zomato.ui.lib.molecules

import app.modules.ui.lib.utils.rv.renderers.KitRowData

/** A tag of a text and an image, with its tap action. */
class TextImageTagData : KitRowData()
