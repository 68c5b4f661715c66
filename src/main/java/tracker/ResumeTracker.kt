/*
 * A lazily created, process-wide counter that logs each resume's number and the milliseconds since
 * the previous one.
 */
package tracker

import android.os.SystemClock
import logging.Logger2

/**
 * Counts the link tab's resumes and notes the time since the previous one in the debug log.
 */
class ResumeTracker private constructor() {

    private var resumeCount = 0
    private var lastResumeAt = 0L

    @Synchronized
    fun onResume() {
        val now = SystemClock.elapsedRealtime()
        // The first resume reports 0, since lastResumeAt starts at 0. For example, resumes at 5000
        // and 7500 ms report 0 and 2500.
        val since = if (lastResumeAt > 0L) now - lastResumeAt else 0L
        resumeCount++
        lastResumeAt = now
        Logger2.d { "ResumeTracker:: onResume #$resumeCount, ${since}ms since the last one" }
    }

    companion object {
        private val tracker by lazy { ResumeTracker() }

        @JvmStatic
        fun getInstance() = tracker
    }
}
