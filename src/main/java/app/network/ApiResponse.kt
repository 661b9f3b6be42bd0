package app.network

/** The backend's answer envelope: a status text, a message and the data of the answer. */
class ApiResponse<T>(
    val status: String? = null,
    val message: String? = null,
    val data: T? = null,
)
