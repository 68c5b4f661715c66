/*
 * Tests the launch path from the startup screen through the storage policy screen to the main
 * screen. startToPolicy() starts StartupActivity and checks that it asks for
 * StoragePermissionActivity for a result. It returns the intent so each test can deliver the
 * answer itself with receiveResult. Accepting must start MainActivity and finish the startup
 * screen; refusing must finish it and start nothing.
 */
package com.synerix.android.fbdownloader

import android.app.Activity
import android.content.Intent
import com.synerix.android.downloader.privacy.ui.storage.StoragePermissionActivity
import com.synerix.android.fbdownloader.ui.activity.StartupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start: App from the manifest, the launcher, the policy screen, MainActivity with its two tabs.
 * `mvn -B test -Dtest=StartTest` is also the README's start command: it saves a screenshot of each
 * screen under target/screenshots/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartTest {

    /**
     * Returns the startup screen together with the policy intent, which is needed again to deliver
     * the result.
     */
    private fun startToPolicy(): Pair<StartupActivity, Intent> {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        val startup = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        Screens.shot(startup, "1-startup")
        // Takes the request that holds both the intent and the request code.
        val request = shadowOf(startup).nextStartedActivityForResult
        assertEquals(StoragePermissionActivity::class.java.name, request.intent.component!!.className)
        assertEquals(100, request.requestCode)
        shadowOf(startup).nextStartedActivity // the same start, taken off the started list
        // The intent is returned because receiveResult matches a result to its request by that
        // intent.
        return startup to request.intent
    }

    @Test
    fun agreeingPolicyReachesMainActivityWithTwoTabs() {
        val (startup, policyIntent) = startToPolicy()
        // The policy screen is built only for its screenshot; its own result is not used, and the
        // test delivers one by hand.
        val policy = Robolectric.buildActivity(StoragePermissionActivity::class.java, policyIntent).setup().get()
        Screens.shot(policy, "2-storage-permission")
        // Feeds RESULT_OK back to the startup screen as if the policy screen had returned it.
        shadowOf(startup).receiveResult(policyIntent, Activity.RESULT_OK, null)
        val mainIntent = shadowOf(startup).nextStartedActivity
        assertEquals(MainActivity::class.java.name, mainIntent.component!!.className)
        assertTrue(startup.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        Screens.shot(main, "3-main-link-tab")
        assertEquals(2, main.binding.tabLayout.tabCount)
    }

    @Test
    fun refusingPolicyFinishes() {
        val (startup, policyIntent) = startToPolicy()
        shadowOf(startup).receiveResult(policyIntent, Activity.RESULT_CANCELED, null)
        assertTrue(startup.isFinishing)
        // null means that no activity was started after a refusal.
        assertEquals(null, shadowOf(startup).nextStartedActivity)
    }
}
