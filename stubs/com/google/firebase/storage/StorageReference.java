// Stand-in for Firebase Storage's StorageReference: one object of the local bucket folder.
package com.google.firebase.storage;

import java.io.File;

public class StorageReference {
    private final File object;

    StorageReference(File object) {
        this.object = object;
    }

    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(object, destination);
    }
}
