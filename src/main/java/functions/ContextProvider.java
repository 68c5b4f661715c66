/*
 * Supplies, asynchronously, the values attached to a call as a ContextResult.
 */
package functions;

import com.google.android.gms.tasks.Task;

public interface ContextProvider {
  Task<ContextResult> getContext();
}
