/*
 * Single entry point that takes any LoginAction to carry out.
 */
package app.login.auth

interface LoginActionHandler {
    fun handle(action: LoginAction)
}
