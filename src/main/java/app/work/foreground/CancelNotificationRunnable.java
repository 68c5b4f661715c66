/*
 * Wraps a cancelNotification call on a SystemForegroundService with a notification id fixed at
 * construction, so the call can be posted as a Runnable and run later.
 */
package app.work.foreground;

import androidx.work.impl.foreground.SystemForegroundService;

public final class CancelNotificationRunnable implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;

    public CancelNotificationRunnable(SystemForegroundService service, int notificationId) {
        this.service = service;
        this.notificationId = notificationId;
    }

    @Override
    public final void run() {
        this.service.cancelNotification(this.notificationId);
    }
}
