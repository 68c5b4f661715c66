package com.synerix.android.fbdownloader

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.util3.RemoteConfigCompleteListener
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.synerix.android.fbdownloader.ui.view.banner.Banner
import facebook.video.downloader.savefrom.fb.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * Issue 14: in-house ads and cross-promotion.
 */
@RunWith(RobolectricTestRunner::class)
class InHouseAdTest {

    private fun <T : View> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun carouselOnLinkTabFilledFromRemoteConfig() {
        val json = """[
            {"icon":"","title":"Saver A","desc":"First","cta":"Get","url":"https://play.google.com/store/apps/details?id=a.saver","showAdIcon":true},
            {"icon":"","title":"Saver B","desc":"Second","cta":"Get","url":"https://play.google.com/store/apps/details?id=b.saver","showAdIcon":false}
        ]"""
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("app_home_banner_ad" to json))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screens.idle()

        val banner = find(main.window.decorView, Banner::class.java)!!
        val pager = banner.findViewById<ViewPager2>(R.id.bannerPage)!!
        // Two ads and the two wrap-around pages.
        assertEquals(4, pager.adapter!!.itemCount)

        // A tap on the page shown opens the promoted app's store page.
        val list = pager.getChildAt(0) as RecyclerView
        val page = list.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        page.performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        val shown = page.findViewById<android.widget.TextView>(R.id.tvTitle)!!.text.toString()
        val expected = if (shown == "Saver A") "a.saver" else "b.saver"
        assertEquals("https://play.google.com/store/apps/details?id=$expected", open.dataString)
    }

    /** A phone-sized screen: the drawer's items above the list leave it no room on Robolectric's default one. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    fun adListFromRemoteConfigOpensStorePage() {
        val json = """[
            {"name":"Saver A","icon":"","url":"https://play.google.com/store/apps/details?id=a.saver"},
            {"name":"Saver B","icon":"","url":"https://play.google.com/store/apps/details?id=b.saver"}
        ]"""
        // A fetch brings app_ad: App's completion listener loads the list.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("app_ad" to json))
        val app = RuntimeEnvironment.getApplication() as App
        RemoteConfigCompleteListener(FirebaseRemoteConfig.getInstance(), app).onComplete(Tasks.forResult(true))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screens.idle()

        val list = main.binding.recyclerView
        assertEquals(2, list.adapter!!.itemCount)
        main.binding.ivMenu.performClick() // the drawer with the list
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Saver B", row.findViewById<android.widget.TextView>(R.id.tvTitle)!!.text.toString())
        row.performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://play.google.com/store/apps/details?id=b.saver", open.dataString)
    }
}
