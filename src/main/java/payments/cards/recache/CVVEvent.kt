package payments.cards.recache

/** What the CVV page does once a re-cache ends. */
sealed class CVVEvent {
    /** The card is cached again. */
    object Success : CVVEvent()

    /** Cached, but the single-click enrolment it waits on has not started yet. */
    object Pending : CVVEvent()

    /** Cached, and the enrolment starts with its data. */
    class StartEnrollment(val enrollmentData: Any?) : CVVEvent()

    /** The re-cache failed with this message. */
    class ShowError(val message: String) : CVVEvent()
}
