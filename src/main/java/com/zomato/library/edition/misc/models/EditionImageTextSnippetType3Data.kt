package com.zomato.library.edition.misc.models

import app.modules.ui.lib.utils.rv.renderers.KitRowData

/** An edition image-text snippet, type 3: a title and subtitle with a tap's action. */
class EditionImageTextSnippetType3Data : KitRowData()
