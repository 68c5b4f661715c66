/*
 * Installs, once per test run, a default uncaught-exception handler that prints any exception
 * thrown on a background thread.
 */
package com.synerix.android.fbdownloader

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Crashlytics ends the process when an uncaught exception meets no default handler; under JUnit there
 * is none (firebase-sessions fails to bind its service on a background thread under Robolectric), so
 * background failures are printed here instead of ending the run. Surefire registers it for every class.
 */
class PrintBackgroundFailures : RunListener() {
    /**
     * Runs once before any test of the run, so the handler covers every class's threads.
     */
    override fun testRunStarted(description: Description?) {
        // Replaces any earlier default handler for the rest of the process.
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            System.err.println("Uncaught in ${thread.name}: $error")
            error.printStackTrace()
        }
    }
}
