/*
 * Continuation run after the call-context task finishes. It either carries that task's failure
 * forward or, on success, passes the stored URL, payload and timeout options together with the
 * ContextResult to functionsClient.a, returning the task that call yields.
 */
package functions;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.net.URL;
import java.util.HashMap;

public final class CallableContinuation implements Continuation {
    public final com.google.firebase.functions.a_2 functionsClient;
    public final URL url;
    /**
     * Declared as Object but always set from the HashMap passed to the constructor.
     */
    public final Object data;
    public final TimeoutConfig options;

    public CallableContinuation(com.google.firebase.functions.a_2 functionsClient, URL url, HashMap data, TimeoutConfig options) {
        this.functionsClient = functionsClient;
        this.url = url;
        this.data = data;
        this.options = options;
    }

    @Override
    public final Object then(Task task) {
        ContextResult contextResult;
        com.google.firebase.functions.a_2 functionsClient = this.functionsClient;
        // getClass() acts as a null check: a null client throws NullPointerException before the
        // task is examined.
        functionsClient.getClass();
        Task<ResultHolder> result;
        if (!task.isSuccessful()) {
            // A failed context task becomes a failed result task with the same exception, and
            // functionsClient.a is not called.
            result = Tasks.forException(task.getException());
        } else {
            contextResult = (ContextResult) task.getResult();
            result = functionsClient.a(this.url, this.data, contextResult, this.options);
        }
        return result;
    }
}
