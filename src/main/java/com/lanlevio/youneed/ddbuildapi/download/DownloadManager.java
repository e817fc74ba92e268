/*
 * Downloads a URL to a local file on OkHttp's background threads, streaming the body in 8 KB
 * chunks and reporting progress, completion or failure to a listener. Each pending call is kept in
 * a map keyed by URL so that cancel(url) can abort it. A second download of the same URL replaces
 * the map entry, so only the newest one can be cancelled by URL. Callbacks drop their own entry
 * only while it is still theirs, under the map's lock.
 */
package com.lanlevio.youneed.ddbuildapi.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：每个 url 一个下载，可按 url 取消。
 */
public class DownloadManager {
    private static DownloadManager instance;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Guarded by synchronizing on the map itself, because the caller's thread and OkHttp callback
     * threads both touch it.
     */
    private final Map<String, Call> calls = new HashMap<>();

    public interface DownloadListener {
        void onProgress(long current, long total);

        void onFinish(File file);

        void onFailure(Exception e);
    }

    /**
     * Creates the shared instance on first use; synchronized so two concurrent first calls cannot
     * create two managers.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) instance = new DownloadManager();
        return instance;
    }

    /**
     * 把 url 下载到 file；回调在下载线程上。
     */
    public void download(final String url, final File file, final DownloadListener listener) {
        Call call = client.newCall(new Request.Builder().url(url).build());
        synchronized (calls) {
            // Registered before enqueue so that cancel(url) can find the call as soon as download
            // returns.
            calls.put(url, call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                remove(url, call);
                if (listener != null) listener.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status becomes an IOException, so it takes the same path as a read
                    // error: entry removed, partial file deleted, onFailure called.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    ResponseBody body = response.body();
                    // contentLength is -1 when the server sends no length, so listeners can
                    // receive total = -1.
                    long total = body.contentLength();
                    long current = 0;
                    byte[] buf = new byte[8192];
                    // try-with-resources closes both streams before onFinish runs, so the file is
                    // complete when the listener sees it.
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            // Counts bytes actually read, not buffer size; after reads of 8192 and
                            // 1000 bytes current is 9192.
                            current += n;
                            if (listener != null) listener.onProgress(current, total);
                        }
                    }
                    remove(url, call);
                    if (listener != null) listener.onFinish(file);
                } catch (IOException e) {
                    remove(url, call);
                    // Removes a partly written file so a failure leaves no truncated download
                    // behind.
                    file.delete();
                    if (listener != null) listener.onFailure(e);
                } finally {
                    // Always releases the response, including on error statuses and thrown
                    // exceptions.
                    response.close();
                }
            }
        });
    }

    public void cancel(String url) {
        Call call;
        synchronized (calls) {
            // Removed under the lock but cancelled outside it; an unknown URL is a no-op.
            call = calls.remove(url);
        }
        if (call != null) call.cancel();
    }

    private void remove(String url, Call call) {
        synchronized (calls) {
            // Identity check so an older call finishing late does not evict a newer download of
            // the same URL.
            if (calls.get(url) == call) calls.remove(url);
        }
    }
}
