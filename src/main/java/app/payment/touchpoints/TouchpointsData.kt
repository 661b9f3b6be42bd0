package app.payment.touchpoints

/** The card issuer's points data (get_touchpoints_data). */
class TouchpointsData
