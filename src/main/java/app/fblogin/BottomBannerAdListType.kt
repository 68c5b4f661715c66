/*
 * Gson TypeToken subclass whose captured type is List<BannerAdBean>, for generic parsing.
 */
package app.fblogin

import com.synerix.android.fbdownloader.data.BannerAdBean

class BottomBannerAdListType : com.google.gson.reflect.TypeToken<List<BannerAdBean>>()
