/*
 * Builds a lazy log message reporting the query URL, only when invoked.
 */
package app.dornerio

class ParseQueryLog(val queryUrl: String) : () -> String {
    override fun invoke(): String = "FbParseTT:: parse: queryUrl=$queryUrl, return"
}
