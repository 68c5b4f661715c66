/*
 * Second singleton InHouseAdHelper, separate from AdLauncher, adding no members.
 */
package app.ad.callback

import com.synerix.android.direct.ad.InHouseAdHelper

internal object InitAdState : InHouseAdHelper()
