/*
 * Finishes the VipGuidActivity when consent is allowed; a refusal leaves it open.
 */
package app.member.vipguide

import com.synerix.android.fbdownloader.member.VipGuidActivity

internal class VipGuidConsentHandler(
    private val activity: VipGuidActivity,
) : (Boolean) -> Unit {
    override fun invoke(allow: Boolean) {
        if (allow) {
            activity.finish()
        }
    }
}
