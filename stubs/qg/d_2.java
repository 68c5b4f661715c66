// Stand-in for the Firebase Performance Monitoring component (com.google.firebase:firebase-perf,
// not served here) that App looks up by its shortened name right after FirebaseApp starts:
// FirebaseApp.getInstance().get(d_2.class).c(). Nothing is sent anywhere; c() starts collection
// for the app, which here means noting when it started.
package qg;

import android.os.SystemClock;

import com.google.firebase.FirebaseApp;

public class d_2 {
    private final FirebaseApp app;
    private volatile long startedAt = -1L;

    public d_2(FirebaseApp app) {
        this.app = app;
    }

    /** Starts collection: the first call notes the start time, later calls keep it. */
    public void c() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public boolean isStarted() {
        return startedAt >= 0;
    }

    public long getStartedAt() {
        return startedAt;
    }

    public FirebaseApp getApp() {
        return app;
    }
}
