package com.zomato.library.edition.onboarding.models

import app.modules.ui.lib.utils.rv.renderers.KitRowData

/** A card picture of the edition pages, with its title and subtitle. */
class EditionCardDisplayModel : KitRowData()
