/*
 * When invoked, reports impressions through the tracking sink of SushiConfigHolder's resource
 * provider: the bottom button, an entry taken from the right buttons, then the whole header data;
 * any call is skipped when the provider or sink is null.
 */
package com.application.zomato.genericHeaderFragmentComponents

import app.core.ui.kit.config.SushiConfigHolder
import com.zomato.ui.lib.organisms.snippets.headers.HeaderSnippetType1Data
import f.j.b.f.h.a.um

class HandleImpressionTrackingLambda(private val data: HeaderSnippetType1Data) :
    Function0<Unit> {
    override fun invoke() {
        SushiConfigHolder.resourceProvider?.trackingSink?.trackImpression(data.bottomButton)

        SushiConfigHolder.resourceProvider?.trackingSink?.trackImpression(data.rightButtons?.let { um.getOrNull(it, 0) })

        SushiConfigHolder.resourceProvider?.trackingSink?.trackImpression(data)
    }
}
