package payments.zomato.paymentkit.paymentszomato.model

import java.io.Serializable

/** The client's environment data; the client is handed one and reads no field of it. */
class EnvironmentData : Serializable
