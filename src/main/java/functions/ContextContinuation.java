/*
 * Serves two unrelated callbacks through three untyped fields whose meaning depends on which
 * interface method runs. As a NonNullConsumer, accept forwards the three fields and the argument
 * to VastVideoPlayerCreator.a. As a SuccessContinuation, then treats the fields as a
 * FunctionsContextProvider and two completed string tasks. It builds a ContextResult from the auth
 * token, the provider's current heartbeat header and the app check token.
 */
package functions;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerCreator;

public final class ContextContinuation implements com.google.android.gms.tasks.SuccessContinuation, NonNullConsumer {
    public final Object first;
    public final Object second;
    public final Object third;

    public ContextContinuation(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void accept(Object obj) {
        VastVideoPlayerCreator.a((VastVideoPlayerCreator) this.first, (Logger) this.second, (com.smaato.sdk.video.fi.NonNullConsumer) this.third, (com.smaato.sdk.core.util.Either) obj);
    }

    @Override
    public final com.google.android.gms.tasks.Task then(Object obj) {
        FunctionsContextProvider functionsContextProvider = (FunctionsContextProvider) this.first;
        // then only runs after Tasks.whenAll succeeded, so getResult on both tasks returns rather
        // than throwing.
        com.google.android.gms.tasks.Task task = (com.google.android.gms.tasks.Task) this.second;
        com.google.android.gms.tasks.Task task2 = (com.google.android.gms.tasks.Task) this.third;
        Void ignored = (Void) obj;
        // getClass() serves as a null check on the provider.
        functionsContextProvider.getClass();
        // ContextResult takes the auth token, then the heartbeat header, then the app check token,
        // so second goes first and third goes last.
        return com.google.android.gms.tasks.Tasks.forResult(new ContextResult((String) task.getResult(), functionsContextProvider.heartbeatProvider.get().getHeader(), (String) task2.getResult()));
    }
}
