/*
 * Counts down a one-count latch on either success or failure, so a waiting thread wakes on
 * whichever outcome is reported first; any later count has no effect.
 */
package app.tasks;

import java.util.concurrent.CountDownLatch;

public final class AwaitListener implements OnSuccessListener2, OnFailureListener {
    public final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public final void onFailure(Exception exception) {
        this.latch.countDown();
    }

    @Override
    public final void onSuccess(Object obj) {
        this.latch.countDown();
    }
}
