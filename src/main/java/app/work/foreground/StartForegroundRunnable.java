/*
 * Wraps a startForeground call on a SystemForegroundService so it can be posted as a Runnable,
 * choosing the overload by the device's API level.
 */
package app.work.foreground;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

public final class StartForegroundRunnable implements Runnable {
    public final SystemForegroundService service;
    public final int foregroundServiceType;
    public final int notificationId;
    public final Notification notification;

    /**
     * Arguments arrive as id, notification, type, an order that differs from the field order;
     * callers must pass the service type last.
     */
    public StartForegroundRunnable(SystemForegroundService service, int notificationId, Notification notification, int foregroundServiceType) {
        this.service = service;
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    @Override
    public final void run() {
        int sdkInt = Build.VERSION.SDK_INT;
        Notification notification = this.notification;
        int notificationId = this.notificationId;
        Service service = this.service;
        // The overload taking a foreground service type exists only from API 29, so older devices
        // drop the type; on API 28, for example, this calls startForeground(id, notification).
        if (sdkInt >= 29) {
            service.startForeground(notificationId, notification, this.foregroundServiceType);
        } else {
            service.startForeground(notificationId, notification);
        }
    }
}
