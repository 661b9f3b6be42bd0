package com.zomato.ui.lib.organisms.snippets.imagetext.v2type25

import app.modules.ui.lib.utils.rv.renderers.KitRowData

/** The kit's image-text snippet, type 25 (v2): a title and subtitle with a tap's action. */
class ZV2ImageTextSnippetDataType25 : KitRowData()
