// Stand-in for Firebase Functions' HttpsCallableReference (not served by any registry): see
// FirebaseFunctions.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpsCallableReference {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final URL url;

    HttpsCallableReference(URL url) {
        this.url = url;
    }

    /** Calls the function with data (maps, lists, strings, numbers); fails on an error answer. */
    public Task<HttpsCallableResult> call(Object data) {
        TaskCompletionSource<HttpsCallableResult> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                JSONObject body = new JSONObject();
                body.put("data", JSONObject.wrap(data));
                // No auth or App Check token is sent, unlike the Firebase SDK, which adds one when
                // it has it.
                Request request = new Request.Builder()
                        .url(url)
                        .post(RequestBody.create(body.toString(), MediaType.get("application/json")))
                        .build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    String text = response.body() != null ? response.body().string() : "";
                    if (!response.isSuccessful()) {
                        throw new Exception("HTTP " + response.code() + " " + text);
                    }
                    JSONObject answer = new JSONObject(text);
                    if (answer.has("error")) {
                        throw new Exception(String.valueOf(answer.get("error")));
                    }
                    Object result = answer.has("result") ? answer.get("result") : answer.opt("data");
                    source.setResult(new HttpsCallableResult(HttpsCallableResult.toPlain(result)));
                }
            } catch (Exception e) {
                // Failures reach the task as a plain Exception, unlike the Firebase SDK, which
                // fails it with FirebaseFunctionsException.
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
