/*
 * Reads the result's fields when invoked, so the line shows their values at log time.
 */
package app.dornerio

/**
 * Lazy log message for a stored parse result.
 */
class NotifyChangedLog(val result: ParseResult2) : () -> String {
    override fun invoke(): String =
        "FbParseTT:: notifyChanged: url: ${result.url}, status: ${result.status}, title: ${result.title}"
}
