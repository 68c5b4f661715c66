/*
 * Exposes FbLoginState's shared loggedIn value to the login screen as a field.
 */
package app.login.web

import androidx.lifecycle.ViewModel
import app.fblogin.FbLoginState

class LoginViewModel : ViewModel() {
    @JvmField
    val loginStatus = FbLoginState.instance.loggedIn
}
