/*
 * Maps a fixed set of in-house app ids to the text and image resources shown in a direct ad card.
 * The nested InHouseAdBinder object has four stateless methods, one per view slot: description,
 * icon, banner and title. Each takes an id and the view to fill, and sets a resource on that view.
 * All four share the same id list and the same fallback. A null id returns without touching the
 * view, and any id not listed leaves the view unchanged and logs an analytics event that carries
 * the id.
 */
package com.synerix.android.direct.ad

import app.util.AnalyticsLogger as AdAnalytics
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import app.torderio.AdEventReporter
import facebook.video.downloader.savefrom.fb.R

internal abstract class InHouseAdHelper : AdEventReporter() {
    /**
     * The four methods must list the same ids. An id missing from one of them leaves that slot at
     * its layout default and logs the unknown-id event for that slot alone.
     */
    object InHouseAdBinder {
        /**
         * Sets the description text from a string resource. The card screen calls it only when the
         * ad config has no non-empty description of its own.
         */
        fun bindDesc(appId: String?, desc: AppCompatTextView) {
            // A null id is not treated as unknown: the view keeps what it had and nothing is
            // logged.
            if (appId == null) return
            when (appId) {
                "fbd-003" -> {
                    desc.setText(R.string.fbd_desc)
                }
                "ins-001" -> {
                    desc.setText(R.string.ins1_desc)
                }
                "ins-002" -> {
                    desc.setText(R.string.ins2_desc)
                }
                "ttd-004" -> {
                    desc.setText(R.string.ttd_desc)
                }
                "shotcut-005" -> {
                    desc.setText(R.string.shotcut_desc)
                }
                "recorder-006" -> {
                    desc.setText(R.string.record_desc)
                }
                "stpro-007" -> {
                    desc.setText(R.string.st_desc)
                }
                "stlite-011" -> {
                    // stlite-011 reuses the same description resource as stpro-007.
                    desc.setText(R.string.st_desc)
                }
                "alldown2-010" -> {
                    desc.setText(R.string.alldown2_desc)
                }
                else -> {
                    // For example, appId "xyz" logs the event with bundle type=xyz, and the view
                    // stays as laid out. When eventLogger is null, the ?.invoke does nothing and
                    // no event is recorded.
                    AdAnalytics.eventLogger?.invoke("tech_direct_ad_unknow_in_house_appid", bundleOf("type" to appId))
                }
            }
        }

        /**
         * Sets the small icon image. The card uses it for the avatar when iconUrl is empty, and,
         * with the package-derived id, for the cover image. Each listed id has its own icon
         * resource here.
         */
        fun bindIcon(appId: String?, icon: AppCompatImageView) {
            if (appId == null) return
            when (appId) {
                "fbd-003" -> {
                    icon.setImageResource(R.mipmap.inhouse_fbd_all_all_img_176_176)
                }
                "ins-001" -> {
                    icon.setImageResource(R.mipmap.inhouse_ins1_all_all_img_176_176)
                }
                "ins-002" -> {
                    icon.setImageResource(R.mipmap.inhouse_ins2_all_all_img_176_176)
                }
                "ttd-004" -> {
                    icon.setImageResource(R.mipmap.inhouse_ttd_all_all_img_176_176)
                }
                "shotcut-005" -> {
                    icon.setImageResource(R.mipmap.inhouse_shotcut_all_all_img_176_176)
                }
                "recorder-006" -> {
                    icon.setImageResource(R.mipmap.inhouse_recorder_all_all_img_176_176)
                }
                "stpro-007" -> {
                    icon.setImageResource(R.mipmap.inhouse_stpro_all_all_img_176_176)
                }
                "stlite-011" -> {
                    icon.setImageResource(R.mipmap.inhouse_stlite_all_all_img_176_176)
                }
                "alldown2-010" -> {
                    icon.setImageResource(R.mipmap.inhouse_alldownload_all_all_img_176_176)
                }
                else -> {
                    AdAnalytics.eventLogger?.invoke("tech_direct_ad_unknow_in_house_appid", bundleOf("type" to appId))
                }
            }
        }

        /**
         * Sets the wide media image. The card falls back to it only when it cannot play a cached
         * video and has no image URL.
         */
        fun bindBanner(appId: String?, banner: AppCompatImageView) {
            if (appId == null) return
            when (appId) {
                "fbd-003" -> {
                    banner.setImageResource(R.mipmap.inhouse_fbd_all_all_img_656_368)
                }
                "ins-001" -> {
                    banner.setImageResource(R.mipmap.inhouse_ins1_all_all_img_656_368)
                }
                "ins-002" -> {
                    banner.setImageResource(R.mipmap.inhouse_ins2_all_all_img_656_368)
                }
                "ttd-004" -> {
                    banner.setImageResource(R.mipmap.inhouse_ttd_all_all_img_656_368)
                }
                "shotcut-005" -> {
                    banner.setImageResource(R.mipmap.inhouse_shotcut_all_all_img_656_368)
                }
                "recorder-006" -> {
                    banner.setImageResource(R.mipmap.inhouse_recorder_all_all_img_656_368)
                }
                "stpro-007" -> {
                    banner.setImageResource(R.mipmap.inhouse_stpro_all_all_img_656_368)
                }
                "stlite-011" -> {
                    // stlite-011 is mapped to the stpro-007 banner resource, so both ids show the
                    // same image in this slot.
                    banner.setImageResource(R.mipmap.inhouse_stpro_all_all_img_656_368)
                }
                "alldown2-010" -> {
                    banner.setImageResource(R.mipmap.inhouse_alldownload_all_all_img_656_368)
                }
                else -> {
                    AdAnalytics.eventLogger?.invoke("tech_direct_ad_unknow_in_house_appid", bundleOf("type" to appId))
                }
            }
        }

        /**
         * Takes any TextView. The card uses it for both the action text and the rate text.
         */
        fun bindTitle(appId: String?, actionText: TextView) {
            if (appId == null) return
            when (appId) {
                "fbd-003" -> {
                    actionText.setText(R.string.fbd_title)
                }
                "ins-001" -> {
                    actionText.setText(R.string.ins1_title)
                }
                "ins-002" -> {
                    actionText.setText(R.string.ins2_title)
                }
                "ttd-004" -> {
                    actionText.setText(R.string.ttd_title)
                }
                "shotcut-005" -> {
                    actionText.setText(R.string.shotcut_title)
                }
                "recorder-006" -> {
                    actionText.setText(R.string.record_title)
                }
                "stpro-007" -> {
                    actionText.setText(R.string.st_title)
                }
                "stlite-011" -> {
                    // stlite-011 shares st_title with stpro-007, as it does for the description.
                    actionText.setText(R.string.st_title)
                }
                "alldown2-010" -> {
                    actionText.setText(R.string.alldown2_title)
                }
                else -> {
                    AdAnalytics.eventLogger?.invoke("tech_direct_ad_unknow_in_house_appid", bundleOf("type" to appId))
                }
            }

        }
    }
}
