/*
 * Runs the step chosen by kind; every kind other than 2 does nothing.
 */
package app.task3

import app.anrwatch.AnrReporter

/**
 * A queued step of the ANR reporter, chosen by kind: 2 writes the main thread's current stack to
 * the log file.
 */
class ExecutorDispatcher(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val reporter = target as AnrReporter
                val thread = reporter.mainThread
                // Builds one state line, then one tab-indented "at" line per stack frame; with no
                // log writer nothing is written.
                val text = StringBuilder("main thread state: ").append(thread.state).append('\n')
                for (element in thread.stackTrace) {
                    text.append("\tat ").append(element).append('\n')
                }
                reporter.logWriter?.write(text.toString())
            }
        }
    }
}
