/*
 * Builds the ContextResult for each call by fetching the auth token and the app check token
 * concurrently, then combining them once both finish. The auth provider is looked up anew on every
 * call. The app check provider is read from appCheckTokenRef, which starts empty, and a callback
 * for the Deferred is registered at construction. getContext hands both tasks to
 * ContextContinuation, which adds the heartbeat header.
 */
package functions;

import appcheck.AppCheckTokenProvider;

import auth.AuthTokenProvider;

import app.bridge.CursorResultMapper;

import com.applovin.exoplayer2.callbacks.k0_2;
import com.applovin.exoplayer2.callbacks.m0_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import components.OptionalProvider;

import heartbeat.HeartbeatHeaderSource;

import inject.Deferred;
import inject.Provider;

import java.util.concurrent.atomic.AtomicReference;

public final class FunctionsContextProvider implements ContextProvider {
    /**
     * Read once per getContext call; while it holds null, the app check part of the result is
     * null.
     */
    public final AtomicReference<AppCheckTokenProvider> appCheckTokenRef = new AtomicReference<>();
    public final Provider<AuthTokenProvider> authProvider;
    public final Provider<HeartbeatHeaderSource> heartbeatProvider;

    public FunctionsContextProvider(Provider<AuthTokenProvider> authProvider, Provider<HeartbeatHeaderSource> heartbeatProvider, Deferred<AppCheckTokenProvider> appCheckDeferred) {
        this.authProvider = authProvider;
        this.heartbeatProvider = heartbeatProvider;
        k0_2 cursorHandler = new k0_2(this, 4);
        ((OptionalProvider) appCheckDeferred).whenAvailable(cursorHandler);
    }

    @Override
    public final Task<ContextResult> getContext() {
        Task<String> authToken;
        Task<String> task;
        AuthTokenProvider auth = this.authProvider.get();
        // A missing auth provider is not an error: the auth task completes at once with null.
        if (auth == null) {
            authToken = Tasks.forResult(null);
        } else {
            // continueWith runs whether the token fetch succeeds or fails, so the mapper sees
            // failed fetches too.
            authToken = auth.getAccessToken(false).continueWith(new CursorResultMapper(7));
        }
        AppCheckTokenProvider appCheck = this.appCheckTokenRef.get();
        if (appCheck == null) {
            task = Tasks.forResult(null);
        } else {
            // onSuccessTask runs only on success, so a failed app check fetch fails this task and,
            // with it, the whenAll below.
            task = appCheck.getToken().onSuccessTask(new m0_2(this, 3));
        }
        // whenAll fails if either task fails, and onSuccessTask then skips ContextContinuation, so
        // the returned task carries that failure.
        return Tasks.whenAll(authToken, task).onSuccessTask(new ContextContinuation(this, authToken, task));
    }
}
