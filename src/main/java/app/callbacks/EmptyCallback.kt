/*
 * Meant for Retrofit's enqueue on calls whose reply is ignored.
 */
package app.callbacks

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A fire-and-forget request's callback (tracking pings and event posts): the reply is not used, and
 * a failure is only printed.
 */
class EmptyCallback : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Closing the body returns the connection to OkHttp; an error reply has a null body and is
        // skipped.
        response.body()?.close()
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        t.printStackTrace()
    }
}
