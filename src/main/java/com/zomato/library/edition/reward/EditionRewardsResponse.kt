package com.zomato.library.edition.reward

/** The rewards page's reply; nothing in the code reads its fields yet. */
class EditionRewardsResponse
