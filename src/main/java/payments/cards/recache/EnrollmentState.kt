package payments.cards.recache

/** Where the card's single-click enrolment stands while its CVV is re-cached. */
sealed class EnrollmentState {
    /** The enrolment was set up; its data starts it. */
    class Initiated(val enrollmentData: Any?) : EnrollmentState()
}
