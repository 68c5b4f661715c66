/*
 * Gson TypeToken subclass capturing List<BannerAdBean> for generic deserialization.
 */
package app.fblogin

import com.synerix.android.fbdownloader.data.BannerAdBean

class TopBannerAdListType : com.google.gson.reflect.TypeToken<List<BannerAdBean>>()
