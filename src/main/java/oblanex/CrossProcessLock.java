/*
 * Guards work across processes with an exclusive lock on a file in the app's files directory.
 * acquire returns an instance holding the open channel and lock, or null when any step fails, and
 * release frees the lock and closes the channel. The same class also acts as a ValueProvider. In
 * that role its two fields hold a client provider and a ContextProvider, and get returns an
 * AssetPackClient after enabling two extraction service components.
 */
package oblanex;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import app.obvito.ComponentEnabler;
import app.obvito.ValueProvider;
import ui.layout.MiscUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

public final class CrossProcessLock implements ValueProvider {
    // When used as a provider, channel holds the client provider and lock the context provider.
    public final Object channel;
    public final Object lock;

    public CrossProcessLock(final Object channel, final Object lock) {
        this.channel = channel;
        this.lock = lock;
    }

    /**
     * FileChannel.lock blocks until no other process holds the lock, so this call can wait.
     * Callers must handle a null result.
     */
    public static CrossProcessLock acquire(final Context context) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            final File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            // An OverlappingFileLockException is thrown when this process already holds a lock on
            // the same file through another channel.
            lock = channel.lock();
            return new CrossProcessLock(channel, lock);

        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
        }

        // errors
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException e) {
            }
        }
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
            }
        }

        return null;
    }

    /**
     * Calling this on an instance built as a provider throws ClassCastException, because the
     * fields are not FileLock and FileChannel there.
     */
    public final void release() {
        try {
            ((FileLock)lock).release();
            ((FileChannel)channel).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    @Override
    public final Object get() {
        final Object value = ((ValueProvider) this.channel).get();
        final Context context = ((ContextProvider) this.lock).getContext();
        final AssetPackClient client = (AssetPackClient) value;
        // Both components are enabled on every call, before the client is returned.
        ComponentEnabler.enable(context.getPackageManager(), new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.AssetPackExtractionService"));
        ComponentEnabler.enable(context.getPackageManager(), new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.ExtractionForegroundService"));
        MiscUtils.checkProvidesNotNull(client);
        return client;
    }
}
