/*
 * Serves two roles through untyped shared fields. As a task continuation, it removes a request key
 * from a RequestTracker's pending map. As a StoreOperation, it picks, for each requested pack
 * name, the session with the highest id in a SessionStateStore. Which role works depends on what
 * was passed to the constructor, since the casts fail otherwise.
 */
package oblanex;

import android.util.Pair;

import app.requests.RequestTracker;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class LatestStateCollector implements StoreOperation, Continuation {
    public Object source;
    public Object key;

    public LatestStateCollector() {
    }

    @Override
    public Object then(final Task task) {
        RequestTracker tracker = (RequestTracker) this.source;
        Pair requestKey = (Pair) this.key;
        // Drops the finished request from the pending map.
        synchronized (tracker) {
            tracker.pendingRequests.remove(requestKey);
            // The original task is returned unchanged, so the continuation passes its result
            // through.
            return task;
        }
    }

    @Override
    public Object perform() {
        SessionStateStore store = (SessionStateStore) this.source;
        List packNames = (List) this.key;
        // Keeps the newest session (highest id) for each requested pack.
        HashMap map = new HashMap<>();
        for (ExtractionSession session : (Collection<ExtractionSession>) store.sessions.values()) {
            String packName = session.packInfo.packName;
            if (packNames.contains(packName)) {
                ExtractionSession existing = (ExtractionSession) map.get(packName);
                // A missing entry counts as -1, so the first session of a pack with id 0 or more
                // is kept. For example, an entry with id 3 is replaced by id 5. On equal ids, the
                // session seen first stays.
                if ((existing == null ? -1 : existing.sessionId) < session.sessionId) {
                    map.put(packName, session);
                }
            }
        }
        // Requested packs without any session are absent from the map, and an empty name list
        // yields an empty map.
        return map;
    }

    public LatestStateCollector(final Object source, final Object key) {
        this.source = source;
        this.key = key;
    }
}
