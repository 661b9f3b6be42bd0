package app.lib.edition.sdk.location

import app.edition.api.flow.FlowConfig

/** A page that a host's location flow reports back to (the flow's config is the page itself). */
interface ZLocationCallback : FlowConfig
