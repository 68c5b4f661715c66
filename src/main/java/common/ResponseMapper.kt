/*
 * Fetched pages become ParseResponse values: the body goes to a PageParser, whose known failures
 * turn into codes instead of exceptions; a failure to read the body still propagates.
 */
package common

import com.synerix.android.fbdownloader.model.parse.HDParseEmptyException
import com.synerix.android.ump.base.exception.BaseParseException
import http.ParseResponse
import okhttp3.Response

/**
 * Reads what a page holds.
 */
interface PageParser<T> {
    fun parse(url: String, page: String): T
}

/**
 * Turns a fetched page into a ParseResponse: 2000 with the parser's result; the HTTP code when the
 * server refused; the exception's code when the parser failed; 2001 when the page holds no video.
 */
object ResponseMapper {

    const val CODE_SUCCESS = 2000
    const val CODE_EMPTY = 2001

    fun <T> map(response: Response, parser: PageParser<T>): ParseResponse<T> {
        // use closes the response and its body on every return path.
        response.use {
            val url = it.request.url.toString()
            if (!it.isSuccessful) {
                // The parser never runs here; e.g. a 404 yields code 404 with the server's reason
                // phrase.
                return ParseResponse(url, it.message, it.code, null)
            }
            // A missing body reaches the parser as an empty page.
            val page = it.body?.string() ?: ""
            return try {
                ParseResponse(url, "success", CODE_SUCCESS, parser.parse(url, page))
            } catch (e: BaseParseException) {
                ParseResponse(url, e.message, e.code, null)
            } catch (e: HDParseEmptyException) {
                ParseResponse(url, e.message, CODE_EMPTY, null)
            }
        }
    }
}
