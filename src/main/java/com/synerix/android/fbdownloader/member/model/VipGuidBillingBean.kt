/*
 * Wraps a snapshot list of recommendations; adding or removing entries recomposes the readers of
 * that list.
 */
package com.synerix.android.fbdownloader.member.model

import androidx.annotation.Keep
import androidx.compose.runtime.snapshots.SnapshotStateList

@Keep
class VipGuidBillingBean {
    var recommend: SnapshotStateList<VipRecommendBean> = SnapshotStateList()
}
