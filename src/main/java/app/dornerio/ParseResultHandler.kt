/*
 * Applies one finished parse response to the cached result record for a URL. A response with media
 * data and code 2000 is merged, stored and written to the database. A missing payload or any other
 * code marks the record 20002 and only stores it.
 */
package app.dornerio

import app.dornerio.FbVideoRepository.Companion.applyToDatabase
import app.dornerio.FbVideoRepository.Companion.mergeParseInfo
import app.dornerio.FbVideoRepository.Companion.obtainResult
import com.synerix.android.ump.fb.FbMediaInfo
import http.ParseResponse

class ParseResultHandler(val parser: FbVideoRepository, val url: String, val sourceFrom: String) : (ParseResponse<*>) -> Unit {
    override fun invoke(result: ParseResponse<*>) {
        val latestResult = obtainResult(parser, url, sourceFrom)
        val startTime = System.currentTimeMillis()
        // The cast expects data to be an FbMediaInfo or null.
        var dataList = result.data as FbMediaInfo?
        if (dataList == null) {
            latestResult.status = 20002
            parser.storeResult(latestResult, url)
        } else {
            val stateCode = result.code
            if (stateCode == 2000) {
                // A record that came in as 20001 is marked 20000 after merging; any other record
                // is marked 2000.
                mergeParseInfo(parser, latestResult, dataList, status = if (latestResult.status == 20001) 20000 else 2000)
                parser.storeResult(latestResult, url)
                applyToDatabase(parser, url, latestResult)
            } else {
                latestResult.status = 20002
                parser.storeResult(latestResult, url)
            }
        }
    }
}
