package app.ordering.lib.core.menucart.repo

import java.io.Serializable

/** The membership plan that a menu sells as a dish. */
class ProMenuCartModel(var membershipMenuItemId: String? = null) : Serializable
