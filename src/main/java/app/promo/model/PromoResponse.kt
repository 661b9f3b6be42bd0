package app.promo.model

import java.io.Serializable

/** The promo endpoints' reply (PromoApiService.postPromo, createPromoRequest), applied through PromoFlowActions; no caller reads its fields yet. */
class PromoResponse : Serializable
