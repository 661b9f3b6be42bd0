package com.zomato.ui.lib.data.action


/** An action that asks the user to sign in first; ignorePostLoginLambda drops what was to run after. */
class AuthActionData(var ignorePostLoginLambda: Boolean = false) : ActionData
