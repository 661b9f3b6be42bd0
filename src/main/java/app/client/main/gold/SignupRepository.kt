package app.client.main.gold

/** The gold sign-up's repository. The sign-up listener makes one per sign-up; the call itself goes through [SignupService]. */
class SignupRepository
