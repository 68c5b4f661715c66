/*
 * Wraps a notify call on a SystemForegroundService, with the notification id and Notification
 * fixed at construction, so it can be posted as a Runnable. run() passes both values unchanged.
 */
package app.work.foreground;

import android.app.Notification;

import androidx.work.impl.foreground.SystemForegroundService;

public final class NotifyRunnable implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;
    public final Notification notification;

    public NotifyRunnable(SystemForegroundService service, int notificationId, Notification notification) {
        this.service = service;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    @Override
    public final void run() {
        this.service.notify(this.notificationId, this.notification);
    }
}
