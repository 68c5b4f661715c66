/*
 * AdHelper is an open base that implements four listener and factory interfaces, mostly with empty
 * bodies, so subclasses such as BannerAdListener override only the callbacks they need. Its
 * companion holds unrelated static helpers: a lazily built shared ExoPlayer with its inflated
 * view, equality checks on media-browse paging bundles and rounded-rectangle radii, a Toast show
 * wrapper for API 25, serializer wrappers, and a split-APK file-name parser. The only shared state
 * is the `player` field, which getPlayer fills on its first call and returns on every later call.
 */
package app.ads6

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.widget.Toast
import app.analytics.AdAnalyticsHelper
import app.analytics.UrlListener
import app.obvito.ElementsMaker
import app.integrity.ServiceFactory
import app.integrity.ServiceTag
import app.player.PlayerState
import app.serialization.Serializer
import app.serializers.KeySerializer
import app.serializers.NullSafeSerializer
import app.serializers.PairSerializer
import androidx.compose.ui.geometry.RoundRect
import app.toast.SafeToastHandler
import com.anythink.banner.api.ATBannerListener
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.synerix.android.fbdownloader.App
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import facebook.video.downloader.savefrom.fb.R
import java.io.File
import java.lang.reflect.Field

open class AdHelper : ServiceFactory, UrlListener, ElementsMaker, ATBannerListener {
    override fun onUrlReady_(url: AdAnalyticsHelper) {
    }

    /**
     * Looks up makeDexElements(ArrayList, File, ArrayList) on the runtime class of dexElements,
     * makes it accessible and invokes it on that same object. A null dexElements throws
     * NullPointerException. getDeclaredMethod searches only that exact class and not its
     * superclasses, so it throws NoSuchMethodException if the method is declared on a parent
     * class.
     */
    override fun makeElements(dexElements: Any?, originalDexPaths: ArrayList<*>?, optimizedDirectory: File?, suppressedExceptions: ArrayList<*>?): Array<Any> {
        return dexElements!!.javaClass.getDeclaredMethod("makeDexElements", ArrayList::class.java, File::class.java,
            ArrayList::class.java).apply { isAccessible = true }.invoke(dexElements, originalDexPaths, optimizedDirectory, suppressedExceptions) as Array<Any>
    }

    override fun onBannerAutoRefreshed(info: ATAdInfo?) {

    }

    override fun onBannerAutoRefreshFail(error: AdError?) {

    }

    override fun onBannerLoaded() {

    }

    override fun onBannerFailed(error: AdError?) {

    }

    override fun onBannerClicked(info: ATAdInfo?) {

    }

    override fun onBannerShow(info: ATAdInfo?) {

    }

    override fun onBannerClose(info: ATAdInfo?) {

    }

    /**
     * Returns a new ServiceTag labelled "IntegrityService" on every call; no instance is cached.
     */
    override fun createIntegrityService(): Any {
        return ServiceTag("IntegrityService")
    }

    override fun onUrlListReady_(url: AdAnalyticsHelper, list: List<*>?) {
    }

    companion object {
        /**
         * Pairs the fixed KeySerializer with the given serializer through an unchecked cast; a
         * null subscriber is passed through as the second part.
         */
        fun wrapSubscriber(subscriber: Serializer<*>?): PairSerializer<*> {
            return PairSerializer<Any>(KeySerializer, subscriber as Serializer<Any>?)
        }

        @JvmField
        var player: PlayerState? = null

        /**
         * Compares only the PAGE and PAGE_SIZE ints, reading -1 for a missing key. A null bundle
         * equals a bundle that has neither key set. For example, a = null and b with PAGE = 0
         * gives 0 != -1, so the result is false. Two nulls return true through the identity check.
         */
        fun areBrowsePagesEqual(a: Bundle?, b: Bundle?): Boolean {
            return if (a === b) {
                true
            } else if (a == null) {
                !(b!!.getInt("android.media.browse.extra.PAGE", -1) != -1 || b.getInt("android.media.browse.extra.PAGE_SIZE", -1) != -1)
            } else if (b == null) {
                !(a.getInt("android.media.browse.extra.PAGE", -1) != -1 || a.getInt("android.media.browse.extra.PAGE_SIZE", -1) != -1)
            } else {
                // With both bundles present, every field must match. For example, PAGE 2 with SIZE
                // 10 against PAGE 2 with SIZE 20 returns false.
                !(a.getInt("android.media.browse.extra.PAGE", -1) != b.getInt("android.media.browse.extra.PAGE", -1) || a.getInt("android.media.browse.extra.PAGE_SIZE", -1) != b.getInt("android.media.browse.extra.PAGE_SIZE", -1))
            }
        }

        /**
         * Zero passes; only values below zero throw, and the message names the argument and its
         * value.
         */
        fun checkNonNegative(value: Int, argName: String) {
            if (value < 0) {
                throw IllegalArgumentException("$argName cannot be negative but was: $value")
            }
        }

        fun isSameInt(a: Int, b: Int): Boolean {
            return a == b
        }

        /**
         * Wraps the serializer only when its descriptor is not nullable. A serializer that is
         * already nullable is returned as-is, so repeated calls never wrap it twice.
         */
        fun toSafeFlow(
            serializer: Serializer<*>
        ): Serializer<*> {
            if (!serializer.descriptor.isNullable) {
                return NullSafeSerializer(serializer)
            }
            return serializer
        }

        /**
         * Builds the player once and caches it. If App.instance is null, an empty PlayerState with
         * no player or view is still cached, and later calls return it without retrying because
         * `player` is no longer null.
         */
        fun getPlayer(): PlayerState? {
            if (player == null) {
                val state = PlayerState()
                App.instance?.let { it ->
                    val builder = ExoPlayer.Builder(it, DefaultRenderersFactory(it), DefaultMediaSourceFactory(it))
                    val bandwidthMeter = DefaultBandwidthMeter.Builder(it).build()
                    // The builder refuses every setting once the player has been built
                    builder.setBandwidthMeter(bandwidthMeter)
                    val trackSelector = DefaultTrackSelector(it)
                    builder.setTrackSelector(trackSelector)
                    val loadControl = DefaultLoadControl()
                    builder.setLoadControl(loadControl)
                    state.player = builder.build()

                    // The view is inflated with a null root, so it has no parent layout params and
                    // is not attached anywhere here; callers attach playerView themselves.
                    @SuppressLint("InflateParams")
                    val playerView: PlayerView = LayoutInflater.from(it).inflate(R.layout.layout_exo_player_view, null, false) as PlayerView
                    // Binding the built player to the view lets callers use the view and the
                    // player from one PlayerState.
                    playerView.player = state.player
                    state.playerView = playerView
                }
                player = state
            }
            return player
        }

        /**
         * Returns true only when every corner is circular (x == y) and every corner matches the
         * top-left radius, using exact float comparison. All four corners at 8x8 give true; a
         * top-left of 8x8 with a bottom-left of 8x4 gives false.
         */
        fun isUniform(pack: RoundRect): Boolean {
            val transformation = pack.topLeftCornerRadius
            val type = transformation.x == transformation.y

            if (type) {
                val transformation2 = pack.topRightCornerRadius
                val type2 = transformation.x == transformation2.x

                if (type2 && transformation.x == transformation2.y) {
                    val transformation3 = pack.bottomRightCornerRadius
                    val type3 = transformation.x == transformation3.x

                    if (type3 && transformation.x == transformation3.y) {
                        val transformation4 = pack.bottomLeftCornerRadius
                        val type4 = transformation.x == transformation4.x

                        if (type4 && transformation.x == transformation4.y) return true
                    }
                }
            }
            return false
        }

        /**
         * Only on SDK 25, reaches the Toast's private mTN object and replaces its mHandler with a
         * SafeToastHandler before showing. Any reflection failure is printed and the toast is
         * still shown unchanged. On other SDK levels the toast is shown directly.
         */
        @SuppressLint("SoonBlockedPrivateApi")
        @JvmStatic
        fun fixToastOnApi25(toast: Toast) {
            if (Build.VERSION.SDK_INT == 25) {
                val field: Field
                try {
                    field = Toast::class.java.getDeclaredField("mTN")
                    field.isAccessible = true
                    val mTN = field[toast]
                    val mHandlerField = mTN.javaClass.getDeclaredField("mHandler")
                    mHandlerField.isAccessible = true
                    // The current handler is passed into SafeToastHandler, which wraps it. This
                    // swap must happen before show() on the last line.
                    mHandlerField[mTN] = SafeToastHandler(mHandlerField[mTN] as Handler)
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            toast.show()
        }

        /**
         * No arguments returns emptySet(); otherwise toSet() drops duplicates, so setOf(1, 1, 2)
         * gives {1, 2}.
         */
        fun setOf(vararg elements: Any): Set<Any> {
            return when {
                elements.size > 0 -> elements.toSet()
                else -> emptySet()
            }
        }

        /**
         * Derives a split name from an APK file name. For example, "base-master_2.apk" becomes
         * "base-master", which maps to ""; "base-xxhdpi.apk" becomes "config.xxhdpi";
         * "feature-master.apk" becomes "feature.config.master", which reduces to "feature".
         */
        fun getSplitName(apk: File): String {
            if (!apk.name.endsWith(".apk")) {
                throw IllegalArgumentException("Non-apk found in splits directory.")
            }
            // Strips an optional "_<digits>" suffix together with the ".apk" ending before the
            // name is classified.
            val split = "(_\\d+)?\\.apk".toRegex().replaceFirst(apk.name, "")

            return when {
                "base-master" == split || "base-main" == split -> {
                    // This is the base APK, it has no split name.
                    ""
                }
                split.startsWith("base-") -> {
                    split.replace("base-", "config.")
                }
                else -> {
                    split.replace("-", ".config.")
                        .replace(".config.master", "")
                        .replace(".config.main", "")
                }
            }
        }
    }
}
