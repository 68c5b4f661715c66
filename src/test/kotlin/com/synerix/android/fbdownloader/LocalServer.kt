package com.synerix.android.fbdownloader

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.OutputStream
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * An HTTP server on this machine for the tests: pages, media (HEAD and Range answered, as the
 * downloader asks) and form endpoints. Nothing in a test reaches the internet.
 */
class LocalServer : AutoCloseable {
    /**
     * Header names are lower-cased and repeated values are joined with commas.
     */
    class Request(val method: String, val path: String, val query: String?, val headers: Map<String, String>, val body: String)

    /**
     * Handler threads add to this list while the test reads it, hence a thread-safe list.
     */
    val requests = CopyOnWriteArrayList<Request>()
    /**
     * Port 0 lets the system pick a free port; a backlog of 0 means the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    // Requests are answered in parallel, as a real server answers a download's block requests.
    private val threads = Executors.newCachedThreadPool()
    val port: Int get() = server.address.port
    val base: String get() = "http://127.0.0.1:$port"

    /**
     * The executor has to be set before start() for the server to use it.
     */
    init { server.executor = threads; server.start() }

    /** Answers [path] with [body]; GET and HEAD, with a single byte range when asked. */
    fun serve(path: String, body: ByteArray, type: String = "text/html; charset=utf-8", status: Int = 200): LocalServer {
        // Contexts match by path prefix, so a request for a longer path under [path] is answered
        // here too.
        server.createContext(path) { ex -> record(ex); answer(ex, body, type, status) }
        return this
    }

    fun serve(path: String, body: String, type: String = "text/html; charset=utf-8", status: Int = 200) =
        serve(path, body.toByteArray(), type, status)

    /**
     * Answers [path] as a media file of [size] bytes, HEAD and a single byte range as the downloader asks:
     * [write] writes the part from..to, whose end [last] may change (the range's own end by default).
     */
    fun serveRanges(path: String, size: Int, last: (from: Int, to: Int) -> Int = { _, to -> to },
                    write: (out: OutputStream, from: Int, to: Int) -> Unit): LocalServer {
        server.createContext(path) { ex ->
            record(ex)
            // Without a Range header the regex finds nothing, and the whole body from 0 to size -
            // 1 is answered.
            val range = Regex("bytes=(\\d+)-(\\d*)").find(ex.requestHeaders.getFirst("Range") ?: "")
            val from = range?.groupValues?.get(1)?.toInt() ?: 0
            // A header with no end takes the last byte: "bytes=1000-" with size 400000 gives from
            // 1000 and to 399999, before [last] is applied.
            val to = last(from, range?.groupValues?.get(2)?.toIntOrNull() ?: (size - 1))
            ex.responseHeaders.add("Content-Type", "video/mp4")
            ex.responseHeaders.add("Accept-Ranges", "bytes")
            if (range != null) ex.responseHeaders.add("Content-Range", "bytes $from-$to/$size")
            // HEAD sends -1 as the length, meaning no body; any other method gets to - from + 1
            // bytes, with 206 when a range was asked for.
            ex.sendResponseHeaders(if (range != null) 206 else 200, if (ex.requestMethod == "HEAD") -1 else (to - from + 1).toLong())
            // Errors from the writer, such as a client dropping the connection mid-body, are
            // swallowed so the handler still closes the exchange.
            if (ex.requestMethod != "HEAD") runCatching { ex.responseBody.use { write(it, from, to) } }
            ex.close()
        }
        return this
    }

    /** Points OkHttp (the standard http.proxyHost/http.proxyPort) at this server, so a page keeps its real host. */
    fun asProxy() {
        // These are JVM-wide properties, and close() does not clear them.
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", port.toString())
    }

    private fun record(ex: HttpExchange) {
        val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") }
        requests += Request(ex.requestMethod, ex.requestURI.path, ex.requestURI.rawQuery, headers, ex.requestBody.readBytes().decodeToString())
    }

    private fun answer(ex: HttpExchange, body: ByteArray, type: String, status: Int) {
        ex.responseHeaders.add("Content-Type", type)
        ex.responseHeaders.add("Accept-Ranges", "bytes")
        val range = Regex("bytes=(\\d+)-(\\d*)").find(ex.requestHeaders.getFirst("Range") ?: "")
        var part = body
        var code = status
        // A range is honoured only for a 200 status: for a 50000-byte body, "bytes=0-" answers all
        // 50000 bytes as 206 with "bytes 0-49999/50000".
        if (range != null && status == 200) {
            val from = range.groupValues[1].toInt()
            val to = range.groupValues[2].toIntOrNull() ?: (body.size - 1)
            part = body.copyOfRange(from, to + 1)
            code = 206
            ex.responseHeaders.add("Content-Range", "bytes $from-$to/${body.size}")
        }
        if (ex.requestMethod == "HEAD") {
            // The length is set by hand because -1 sends no body and so no length.
            ex.responseHeaders.add("Content-Length", part.size.toString())
            ex.sendResponseHeaders(code, -1)
        } else {
            // An empty part is sent as -1, because a length of 0 would make the server use chunked
            // encoding.
            ex.sendResponseHeaders(code, if (part.isEmpty()) -1 else part.size.toLong())
            ex.responseBody.use { it.write(part) }
        }
        ex.close()
    }

    /**
     * stop(0) does not wait for open exchanges; the pool then takes no new handler threads.
     */
    override fun close() { server.stop(0); threads.shutdown() }
}
