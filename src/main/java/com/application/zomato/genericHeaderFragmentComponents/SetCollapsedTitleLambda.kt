/*
 * Reserves room for the collapsed bar: a collapsed layout height of 120 and a margin of 16 give a
 * minimum height of 136, and the title gets that top margin.
 */
package com.application.zomato.genericHeaderFragmentComponents

import android.view.View
import android.view.ViewGroup
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.utils.setMarginsIfChangedDefault

class SetCollapsedTitleLambda(
    private val collapsingRoot: ViewGroup,
    private val collapsedLayout: View,
    private val collapsedTitleTopMargin: Int,
    private val collapsedTitle: ZTextView,
) : Function0<Unit> {
    override fun invoke() {
        // Height is 0 before layout, so this must run after the collapsed layout has been
        // measured.
        collapsingRoot.minimumHeight = collapsedLayout.height + collapsedTitleTopMargin
        collapsedTitle.setMarginsIfChangedDefault(top = collapsedTitleTopMargin)
    }
}
