/*
 * Fetches a URL with HttpURLConnection on a new thread and streams the body into a sibling file
 * named destPath plus ".part". Only after the body is fully read is that file renamed over
 * destPath. The success path or the exception message is then posted through a Handler on the main
 * looper, so the listener runs on the UI thread.
 */
package utils;

import android.os.Handler;
import android.os.Looper;

import interfaces.NetConnectionInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtil {
    /**
     * Downloads url into destPath on a worker thread, replacing the file only once it is complete.
     * The listener hears onSuccess(destPath) or onFail(reason) on the main thread.
     */
    public static void download(final String url, final String destPath, final NetConnectionInterface.iConnectListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                File dest = new File(destPath), part = new File(destPath + ".part");
                try {
                    HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                    con.setConnectTimeout(30000);
                    con.setReadTimeout(30000);
                    try {
                        // Any status outside 200–299 fails with a message such as "HTTP 404",
                        // before any file is created.
                        if (con.getResponseCode() / 100 != 2) throw new Exception("HTTP " + con.getResponseCode());
                        if (part.getParentFile() != null) part.getParentFile().mkdirs();
                        try (InputStream in = con.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                        }
                    } finally {
                        // disconnect sits in a finally so the connection is released whether or
                        // not the copy succeeds.
                        con.disconnect();
                    }
                    // The old file is removed first because renameTo is not guaranteed to replace
                    // an existing file.
                    dest.delete();
                    if (!part.renameTo(dest)) throw new Exception("cannot write " + destPath);
                } catch (Exception e) {
                    // The partial file is removed on any failure. If the rename failed, destPath
                    // is already deleted too.
                    part.delete();
                    // String.valueOf turns a null message into "null", so a failure never looks
                    // like success, which is marked by a null error.
                    error = String.valueOf(e.getMessage());
                }
                final String fail = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener is allowed; the download still happens, but no one hears
                        // the outcome.
                        if (listener == null) return;
                        if (fail == null) listener.onSuccess(destPath);
                        else listener.onFail(fail);
                    }
                });
            }
        }).start();
    }
}
