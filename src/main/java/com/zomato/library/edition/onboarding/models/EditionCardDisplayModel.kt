package com.zomato.library.edition.onboarding.models

import com.zomato.ui.lib.organisms.snippets.viewpager.generic.ViewPagerGenericSnippetItemData

/** A card picture of the edition pages, with its title and subtitle. */
class EditionCardDisplayModel : ViewPagerGenericSnippetItemData()
