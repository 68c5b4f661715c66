// Stand-in for Firebase Cloud Storage's StorageReference (firebase-storage is not served): a path
// under the stand-in's local folder.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;

public class StorageReference {
    private final File root;
    private final String path;

    StorageReference(File root, String path) {
        this.root = root;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(root, path.isEmpty() ? child : path + "/" + child);
    }

    public String getPath() {
        return "/" + path;
    }

    public String getName() {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    /** Writes the bytes to the reference's file; the task fails with the write's error. */
    public Task<UploadTask.TaskSnapshot> putBytes(byte[] bytes) {
        // The bytes are written on the calling thread, so the task is already complete when
        // returned, unlike Cloud Storage, whose upload runs in the background.
        File file = new File(root, path);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new java.io.IOException("cannot create " + parent);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return Tasks.forResult(new UploadTask.TaskSnapshot(this, bytes.length));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
