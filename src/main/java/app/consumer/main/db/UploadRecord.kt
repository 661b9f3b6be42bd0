package app.consumer.main.db

/** A pending upload as kept on the device: its id, the user, when it was saved, its kind (0 photos, 1 review) and data. */
class UploadRecord(val uploadId: Int, val userId: Int, val timestamp: Long, val type: Int, val data: ByteArray)
