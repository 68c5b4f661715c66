package com.synerix.android.ump.fb

import com.google.android.gms.tasks.Continuation
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallableResult

/**
 * The cloud parser, a Firebase callable function; its answer carries the same fields as
 * FbMediaInfo.
 */
object ServerParser {

    val functions: FirebaseFunctions get() = FirebaseFunctions.getInstance()

    val toMediaInfo = Continuation<HttpsCallableResult, FbMediaInfo?> { task ->
        val data = task.result?.data as? Map<*, *> ?: return@Continuation null
        FbMediaInfo().apply {
            title = data["title"] as? String
            thumbnail = data["thumbnail"] as? String
            url = data["url"] as? String
            hdUrl = data["hdUrl"] as? String
            audioUrl = data["audioUrl"] as? String
            source = data["source"] as? String
            // The other resolutions come keyed by height as JSON object keys, e.g. {"720": url}.
            resolutions = (data["resolutions"] as? Map<*, *>)?.entries?.mapNotNull { (height, url) ->
                (url as? String)?.let { height.toString().toIntOrNull()?.to(it) }
            }?.toMap()
            duration = (data["duration"] as? Number)?.toLong() ?: 0L
        }
    }
}

/**
 * Reports failed parses to a Firebase callable function.
 */
object ParserErrorReporter {

    val functions: FirebaseFunctions get() = FirebaseFunctions.getInstance()
}
