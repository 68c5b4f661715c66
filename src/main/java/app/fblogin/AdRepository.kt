/*
 * Holds ad data as LiveData fields; loadAds parses the JSON list stored under "app_ad" in
 * PrefsStore with Gson and publishes it to adList, the only field it writes.
 */
package app.fblogin

import androidx.lifecycle.MutableLiveData
import com.synerix.android.fbdownloader.data.AdBean
import com.synerix.android.fbdownloader.data.BannerAdBean
import com.synerix.android.fbdownloader.data.IconAdBean
import com.synerix.android.fbdownloader.data.MenuAdBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import prefs.PrefsStore

object AdRepository {
    val adList = MutableLiveData<List<AdBean>>()
    val topIconAd = MutableLiveData<IconAdBean>()
    val bottomIconAd = MutableLiveData<IconAdBean>()
    val menuAd = MutableLiveData<MenuAdBean>()
    val topBannerAds = MutableLiveData<List<BannerAdBean>>()
    val bottomBannerAds = MutableLiveData<List<BannerAdBean>>()

    fun loadAds() {
        try {
            val json = PrefsStore.getInstance().getString("app_ad")
            val list = Gson().fromJson<List<AdBean>>(
                json, object : TypeToken<List<AdBean>>() {}.type
            )
            // This is setValue, so loadAds must run on the main thread; any parse failure is
            // printed and leaves the previous list in place.
            adList.value = list
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
