// Stand-in for Firebase Cloud Storage (com.google.firebase:firebase-storage), which no registry
// here serves. There is no bucket to reach: uploads are kept as files in the app's private
// storage under firebase-storage/<bucket>/<path>, so what was uploaded can be read back.
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            FirebaseApp app = FirebaseApp.getInstance();
            Context context = app.getApplicationContext();
            String bucket = app.getOptions().getStorageBucket();
            instance = new FirebaseStorage(new File(new File(context.getFilesDir(), "firebase-storage"),
                    bucket == null ? "default" : bucket));
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(root, "");
    }
}
