// Stand-in for com.androidnetworking.interfaces.UploadProgressListener (Fast Android Networking, not
// served). Called on the main thread.
package com.androidnetworking.interfaces;

public interface UploadProgressListener {
    void onProgress(long bytesUploaded, long totalBytes);
}
