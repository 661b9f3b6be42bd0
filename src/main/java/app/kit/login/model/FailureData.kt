package app.kit.login.model

/** A failed sign-in as the kit's helper reports it to the login screen. */
typealias FailureData = app.login.model.LoginError
