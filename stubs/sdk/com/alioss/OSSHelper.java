// Stand-in for the maker's Aliyun OSS wrapper: a local object store. Objects live in <store>/<bucket>/<key>,
// where <store> is the system property "demand.oss.dir" or the app's cache folder "oss". Upload keeps the file
// under keyPrefix + file name and answers that key; download copies the stored object (its key is the end of the
// given file's path) into that file. Each request answers once, later, on the main thread.
package com.alioss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.callback.GetFileCallback;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class OSSHelper {
    private static File store;
    private final File bucketDir;
    private final String keyPrefix;

    private OSSHelper(String bucket, String keyPrefix) {
        this.bucketDir = new File(store, bucket == null ? "" : bucket);
        this.keyPrefix = keyPrefix == null ? "" : keyPrefix;
    }

    /** The keys and endpoint are for the real service; the local store needs none. */
    public static void init(Context context, String accessKeyId, String accessKeySecret, String endpoint, long now) {
        String dir = System.getProperty("demand.oss.dir");
        store = dir != null ? new File(dir) : new File(context.getCacheDir(), "oss");
    }

    public static boolean isInited() {
        return store != null;
    }

    public static OSSHelper build(String bucket) {
        return build(bucket, "");
    }

    public static OSSHelper build(String bucket, String keyPrefix) {
        return new OSSHelper(bucket, keyPrefix);
    }

    public void upload(final File file, final SaveCallback callback) {
        new Thread() {
            @Override
            public void run() {
                final String key = keyPrefix + file.getName();
                final boolean ok = copy(file, new File(bucketDir, key));
                final int size = (int) file.length();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!ok) {
                            callback.onFailure(key, new OSSException("cannot store " + file));
                            return;
                        }
                        callback.onProgress(key, size, size);
                        callback.onSuccess(key);
                    }
                });
            }
        }.start();
    }

    public void download(final File file, final GetFileCallback callback) {
        new Thread() {
            @Override
            public void run() {
                // The object key is the longest end of the path that names a stored object.
                String key = file.getPath();
                File object = null;
                while (object == null && !key.isEmpty()) {
                    File f = new File(bucketDir, key);
                    if (f.isFile()) object = f;
                    else key = key.indexOf('/') < 0 ? "" : key.substring(key.indexOf('/') + 1);
                }
                final String objectKey = object == null ? file.getName() : key;
                final boolean ok = object != null && copy(object, file);
                final int size = (int) file.length();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!ok) {
                            callback.onFailure(objectKey, new OSSException("no such object: " + objectKey));
                            return;
                        }
                        callback.onProgress(objectKey, size, size);
                        callback.onSuccess(objectKey, file.getPath());
                    }
                });
            }
        }.start();
    }

    private static boolean copy(File from, File to) {
        if (!from.isFile()) return false;
        to.getAbsoluteFile().getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
