/*
 * Runs on the RecyclerView after the month items arrive and hides the fragment's month container;
 * the RecyclerView argument is not used.
 */
package com.zomato.library.edition.reward

import androidx.recyclerview.widget.RecyclerView

class EditionRewardSetMonthListListener(val fragment: EditionRewardFragment) : ((RecyclerView) -> Unit) {
    override fun invoke(it: RecyclerView) {
        fragment.run { this.setMonthVisible(false) }
    }
}
