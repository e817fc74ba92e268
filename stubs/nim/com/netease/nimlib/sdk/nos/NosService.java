// Stand-in for the NetEase NIM SDK (com.netease.nimlib): a local, on-device replacement.
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.AbortableFuture;

import java.io.File;

public interface NosService {
    /** Copies the file into the app's own storage and answers its local url. */
    AbortableFuture<String> upload(File file, String mimeType);
}
