/*
 * A zero-argument function that, when invoked, passes its stored ActionItemData to
 * onActionItemClicked on the snippet observer's fragment.
 */
package com.library.zomato.ordering.location.fragment

import com.zomato.ui.lib.data.action.ActionItemData
import app.ordering.location.snippet.LocationSnippetObserver

internal class LocationFragmentAddLocationSnippetLambda(
    private val actionItemData: ActionItemData,
    private val snippetObserver: LocationSnippetObserver
) : Function0<Unit> {

    override fun invoke() {
        snippetObserver.fragment.onActionItemClicked(actionItemData)
    }
}
