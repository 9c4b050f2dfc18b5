// Stand-in for Firebase Storage's FileDownloadTask: copies the object into the destination file at
// once, then reports the outcome to the listeners on the main thread.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileDownloadTask {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TaskSnapshot snapshot;
    private final Exception failure;

    FileDownloadTask(File object, File destination) {
        Exception error = null;
        try {
            // The copy happens here, synchronously inside getFile, unlike Firebase, whose download
            // runs in the background after getFile returns.
            Files.copy(object.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | RuntimeException e) {
            error = e;
        }
        failure = error;
        snapshot = new TaskSnapshot();
    }

    public FileDownloadTask addOnSuccessListener(final OnSuccessListener<? super TaskSnapshot> listener) {
        if (failure == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(snapshot);
                }
            });
        }
        return this;
    }

    public FileDownloadTask addOnFailureListener(final OnFailureListener listener) {
        if (failure != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure(failure);
                }
            });
        }
        return this;
    }

    public class TaskSnapshot {
    }
}
