/*
 * Keeps one account id in SharedPreferences: getUserId returns the stored id, or, when none or an
 * empty one is stored, takes an id from defaultIdSource, saves it and returns it, so later calls
 * get the same id. Logging runs only when AppState.loggingEnabled is on.
 */
package purchase2

import android.content.SharedPreferences
import android.util.Log
import app.billing.AppState
import da.PurchaseApi as EntitlementApi
import users.UserIdProvider

class PurchaseUserRepository(
    val prefs: SharedPreferences,
    val defaultIdSource: UserIdProvider,
    val api: EntitlementApi,
) {

    companion object {
        private const val KEY_USER_ACCOUNT_ID = "user_account_id"
    }

    fun getUserId(): String {
        val existing = prefs.getString(KEY_USER_ACCOUNT_ID, null)
        if (!existing.isNullOrEmpty()) {
            if (AppState.loggingEnabled) {
                Log.d("PurchaseAgent::", "$existing[user]getUserId -> ")
            }

            return existing
        }
        val defaultId = defaultIdSource.getCustomUserId()
        if (AppState.loggingEnabled) {
            Log.d("PurchaseAgent::", "$defaultId[user]getDefaultUserId -> ")
        }

        saveUserAccountId(defaultId)
        if (AppState.loggingEnabled) {
            Log.d("PurchaseAgent::", "$defaultId[user]initUserId -> ")
        }
        return defaultId
    }

    fun saveUserAccountId(userId: String) {
        if (AppState.loggingEnabled) {
            Log.d("PurchaseAgent::", "$userId[user]saveUserAccountId -> ")
        }

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate getUserId already sees the new id.
        prefs.edit().putString(KEY_USER_ACCOUNT_ID, userId).apply()
    }
}
