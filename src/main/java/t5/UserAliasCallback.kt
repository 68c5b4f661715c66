/*
 * A Retrofit callback for the alias request. A successful status saves the alias as the account
 * id, and a failure is logged only when AppState.debug is set.
 */
package t5

import android.util.Log
import app.billing.AppState
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Once the server has aliased the user, the purchase's account id becomes the user id. */
class UserAliasCallback(private val alias: String) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // HTTP error statuses arrive here rather than in onFailure, so the status is checked.
        if (response.isSuccessful) {
            AppState.userIdManager.saveUserAccountId(alias)
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        if (AppState.debug) {
            Log.e("PurchaseAgent::", "[user]aliasUser failed", t)
        }
    }
}
